package unnamed

import androidx.compose.ui.graphics.Color
import pdb.app.repo.common.RGBA

/**
 * Colours that the server sends as RGBA components (0 to 255 each).
 */
object ColorConverter {
    fun toColor(rgba: RGBA): Color = Color(red = rgba.R, green = rgba.G, blue = rgba.B, alpha = rgba.A)
}
