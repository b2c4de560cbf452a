package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** [overlay] laid over [base], by the overlay's alpha. */
fun blend(base: Color, overlay: Color): Color = overlay.compositeOver(base)
