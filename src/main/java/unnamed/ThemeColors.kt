/*
 * Defines a Compose colour palette, a light instance built from the defaults and a dark copy, and
 * a composition local that serves the light one unless a provider overrides it.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colours a Compose screen draws with, in a light and a dark set.
 */
data class ThemeColors(
    val background: Color = Color(0xFFFFFFFF),
    val pageBackground: Color = Color(0xFFF6F6F6),
    val surface: Color = Color(0xFFF3F3F3),
    val primary: Color = Color(0xFF1A1A1A),
    val secondary: Color = Color(0xFF6B6B6B),
    val tertiary: Color = Color(0xFFA3A3A3),
    val accent: Color = Color(0xFFFFB800),
    val divider: Color = Color(0x1F000000),
    val textPrimary: Color = Color(0xFF1A1A1A),
    val textSecondary: Color = Color(0xFF6B6B6B),
    val textTertiary: Color = Color(0xFFA3A3A3),
)

/**
 * Every field keeps its default, so this is the light palette.
 */
val LightThemeColors = ThemeColors()

/**
 * Dark backgrounds with light text; the divider keeps its 0x1F alpha (about 12%) but turns white.
 */
val DarkThemeColors = ThemeColors(
    background = Color(0xFF121212),
    pageBackground = Color(0xFF000000),
    surface = Color(0xFF242424),
    primary = Color(0xFFF5F5F5),
    secondary = Color(0xFFA0A0A0),
    tertiary = Color(0xFF6E6E6E),
    accent = Color(0xFFFFC933),
    divider = Color(0x1FFFFFFF),
    textPrimary = Color(0xFFF5F5F5),
    textSecondary = Color(0xFFA0A0A0),
    textTertiary = Color(0xFF6E6E6E),
)

/**
 * As a static local, providing a new value recomposes the whole subtree below it.
 */
val LocalThemeColors = staticCompositionLocalOf { LightThemeColors }
