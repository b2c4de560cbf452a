/*
 * Pairs label text and color, with background defaulting to that color at 10% alpha.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class NameLabel(
    val text :String,
    val textColor :Color,
    val bgColor :Color = textColor.copy( alpha = 0.1f )
)
