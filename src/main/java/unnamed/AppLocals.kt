package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

// Composition local providing the app's color palette
internal val LocalColors = compositionLocalOf { createDefaultColors() }

/**
 * Default color palette, used when no colors are provided.
 */
private fun createDefaultColors(): AppColors2 = AppColors2(
    Color(0xFF090A0D),
    Color(0xF2FFFFFF),
    Color(0x26FFFFFF),
    Color(0x80FFFFFF),
    Color(0xBFFFFFFF),
    Color(0xB3FFFFFF),
    Color(0xFFA395ED),
    Color(0xFFCCCEFF),
    Color(0xE5000000),
    Color(0xFF202126),
    Color(0x33FFFFFF)
)
