/*
 * Immutable value holding an action's id, text, colours and optional background brush.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class OverlayAction(
    val id: String,
    val text: String,
    val color: Color,
    val background: Color,
    val bgBrush: Brush? = null,
)
