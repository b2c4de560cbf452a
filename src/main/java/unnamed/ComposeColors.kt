package unnamed

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** The Compose form of an ARGB color int. */
fun @receiver:ColorInt Int.toComposeColor(): Color = Color(this)

/** [top] drawn over [bottom]: what shows where a translucent color covers another. */
fun blendColors(bottom: Color, top: Color): Color = top.compositeOver(bottom)
