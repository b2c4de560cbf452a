/*
 * Holds a guide's title, optional content, highlight color and minimum height.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class GuideState(
    val title: String,

    val content: String?,

    val highlightColor: Color,

    val minHeight: Dp
) {
    companion object
}
