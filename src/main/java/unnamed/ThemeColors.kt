package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colours a Compose screen draws with, in a light and a dark set.
 */
data class ThemeColors(
    val background: Color = Color(0xFFFFFFFF),
    val primary: Color = Color(0xFF1A1A1A),
    val secondary: Color = Color(0xFF6B6B6B),
    val accent: Color = Color(0xFFFFB800),
    val onAccent: Color = Color(0xFF1A1A1A),
    val surface: Color = Color(0xFFF3F3F3),
)

val LightThemeColors = ThemeColors()

val DarkThemeColors = ThemeColors(
    background = Color(0xFF121212),
    primary = Color(0xFFF5F5F5),
    secondary = Color(0xFFA0A0A0),
    accent = Color(0xFFFFC933),
    onAccent = Color(0xFF121212),
    surface = Color(0xFF242424),
)

val LocalThemeColors = staticCompositionLocalOf { LightThemeColors }
