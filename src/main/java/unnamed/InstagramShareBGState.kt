/*
 * Holds a background color plus left and right colors, which both default to it unless passed
 * separately.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class InstagramShareBGState(
    val color: Color,
    val leftColor: Color = color,
    val rightColor: Color = color
) {

    override fun toString(): String {
        return "InstagramShareBGState(color=$color, leftColor=$leftColor, rightColor=$rightColor)"
    }
}
