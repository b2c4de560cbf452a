package unnamed

import androidx.compose.ui.graphics.Color

/** Fixed colours of the full-screen overlays, the same in light and dark mode. */
object ColorPalette {
    /** The dark veil behind the instant chat guide. */
    val guideBackground = Color(0xE6101820)
}
