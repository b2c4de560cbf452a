package unnamed

import androidx.compose.ui.graphics.Color

/** The dark palette. */
val DarkAppColors = AppColors(
    background = Color(0xFF121212),
    surface = Color(0xFF242424),
    cardBackground = Color(0xFF1C1C1E),
    primary = Color(0xFFF5F5F5),
    onPrimary = Color(0xFF121212),
    accent = Color(0xFFFFC933),
    textPrimary = Color(0xFFF5F5F5),
    textSecondary = Color(0xFFA0A0A0),
    textHint = Color(0xFF6E6E6E),
    border = Color(0x1FFFFFFF),
    shadow = Color(0x66000000),
    unselected = Color(0xFF6E6E6E),
)
