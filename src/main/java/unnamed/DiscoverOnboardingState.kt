/*
 * Immutable onboarding highlight state. Size and offset start at zero, so they are empty until
 * set.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

data class DiscoverOnboardingState(
    val size: IntSize = IntSize.Zero,
    val offset: IntOffset = IntOffset.Zero,
    val highlight: Highlight? = null,
    val key: String = "",
    val minCellHeight: Dp = 68.dp,
    val mbti: String = "",
    val showGotIt: Boolean = false,
)
