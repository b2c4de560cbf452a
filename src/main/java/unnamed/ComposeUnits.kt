package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** px to dp with the current composition's density. */
@Composable
fun pxToDp(px: Number): Dp = with(LocalDensity.current) { px.toFloat().toDp() }

/** The same, called on the px value. */
@Composable
@JvmName("pxToDpOf")
fun Number.pxToDp(): Dp = pxToDp(this)

/** px to sp with the current composition's density (font scale included). */
@Composable
fun pxToSp(px: Number): TextUnit = with(LocalDensity.current) { px.toFloat().toSp() }
