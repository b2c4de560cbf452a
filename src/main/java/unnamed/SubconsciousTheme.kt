package unnamed

import androidx.compose.ui.graphics.Color

/** The colours of the subconscious screens, which are dark whatever the app's mode. */
data class SubconsciousTheme(
    val text: Color = Color.White,
    val secondaryText: Color = Color(0x99FFFFFF),
    val accent: Color = Color(0xFFB9A4FF),
    val card: Color = Color(0x1AFFFFFF),
    val scrim: Color = Color(0xCC0B0B24),
)
