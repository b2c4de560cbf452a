package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The palette of the composition: light unless a screen provides another. */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }
