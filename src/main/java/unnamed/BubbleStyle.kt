/*
 * Pairs a bubble's background drawable with its text colour.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color

data class BubbleStyle(
    val drawable: Drawable,
    val textColor: Color,
)
