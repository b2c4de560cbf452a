/*
 * Draws a horizontal bar of count equal rounded segments separated by gap. The first filledCount
 * segments use filledColor and the rest use emptyColor. The drawing is done in a drawWithContent
 * block on a full-width Spacer, so the gap is converted to pixels once per composition.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 进度指示器
 */
@Composable
fun StepIndicator(
    filledCount: Int,
    count: Int,
    filledColor: Color,
    emptyColor: Color,
    barHeight: Dp = 4.dp,
    gap: Dp = 8.dp,
) {
    // With count at zero or below nothing is composed, which also keeps the width division below
    // from dividing by zero.
    if (count > 0) {
        val gapPx = with(LocalDensity.current) { gap.toPx() }
        // The corners are rounded by half the gap, not by bar height, and are recomputed only when
        // the pixel gap changes.
        val cornerRadius = remember(gapPx) { CornerRadius(gapPx / 2) }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .drawWithContent() {
                    // The segments replace the content; drawContent() is not called
                    val segmentWidth = (size.width - (count - 1) * gapPx) / count
                    // For example, a width of 100px, count 4 and gap 8px give segments 19px wide
                    // at x = 0, 27, 54 and 81, with the last one ending at 100.
                    repeat(count) { index ->
                        drawRoundRect(
                            color = if (index < filledCount) filledColor else emptyColor,
                            topLeft = Offset(segmentWidth * index + index * gapPx, 0f),
                            size = Size(segmentWidth, barHeight.toPx()),
                            cornerRadius = cornerRadius,
                        )
                    }
                }
        )
    }
}
