package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The subconscious screens' colours for the composables under SubconsciousActivity. */
val LocalSubconsciousTheme = staticCompositionLocalOf { SubconsciousTheme() }
