/*
 * Holds the switcher's icon, background and on-state colors, which default to black, white and
 * black.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class TranslationSwitcherStyle(
    val iconColor: Color = Color.Black,
    val bgColor: Color = Color.White,
    val onColor: Color = Color.Black
)
