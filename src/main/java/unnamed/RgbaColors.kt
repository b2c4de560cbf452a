package unnamed

import androidx.compose.ui.graphics.Color
import pdb.app.repo.common.RGBA

/**
 * The colour that an RGBA from the server stands for; each channel, alpha included, is 0 to 255.
 */
fun RGBA.toColor(): Color = Color(red = R, green = G, blue = B, alpha = A)
