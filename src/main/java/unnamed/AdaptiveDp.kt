package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A size from the 375dp-wide design scaled to this screen's width: 200 is 200dp at 375dp wide. */
@Composable
fun adaptiveDp(value: Int): Dp = (value * LocalConfiguration.current.screenWidthDp / 375f).dp
