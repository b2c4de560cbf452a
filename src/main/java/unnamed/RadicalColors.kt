/*
 * Holds two fixed sets of five entry-card accent colours and returns them unchanged: palette()
 * gives the first set and newPalette() the second. Each set is built once, when the object is
 * first used, and every caller shares it.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** The accent colours of the soul tab's entry cards, by entry; newPalette is the redesigned set. */
object RadicalColors {
    /**
     * The colours are private and each has a getter of the same name, so callers can read a
     * palette but never change it.
     */
    class Palette(
        private val bubble: Color,
        private val wonderChat: Color,
        private val plane: Color,
        private val groupChat: Color,
        private val stories: Color,
    ) {
        fun bubble(): Color = bubble
        fun wonderChat(): Color = wonderChat
        fun plane(): Color = plane
        fun groupChat(): Color = groupChat
        fun stories(): Color = stories
    }

    private val palette = Palette(
        bubble = Color(0xFF7B61FF),
        wonderChat = Color(0xFF00B8A9),
        plane = Color(0xFF3D8BFF),
        groupChat = Color(0xFFFF8A3D),
        stories = Color(0xFFFF4F81),
    )

    private val newPalette = Palette(
        bubble = Color(0xFF8E7BFF),
        wonderChat = Color(0xFF1FC7B6),
        plane = Color(0xFF5A9DFF),
        groupChat = Color(0xFFFFA05C),
        stories = Color(0xFFFF6A95),
    )

    fun palette(): Palette = palette

    fun newPalette(): Palette = newPalette
}
