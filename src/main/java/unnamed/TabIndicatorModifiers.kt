/*
 * Modifiers that place a tab-row indicator under the current tab, animating its offset and width
 * over 250 ms with FastOutSlowInEasing whenever the target tab changes. One keeps a fixed width
 * centred in the tab. The other spans the tab minus padding on each side. Both use composed, so
 * each modified element keeps its own animation state.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.fixedTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp = 24.dp,
): Modifier {
    return composed(
        inspectorInfo = debugInspectorInfo {
            name = "tabIndicatorOffset"
            value = currentTabPosition
        },
    ) {
        // The width is animated as well, so changing tabWidth resizes the indicator smoothly
        // instead of jumping.
        val currentTabWidth by animateDpAsState(
            targetValue = tabWidth,
            animationSpec = tween(250, easing = FastOutSlowInEasing)
        )
        // Centres the fixed width: a tab at left 100.dp with width 80.dp and tabWidth 24.dp gives
        // 100 + (80 − 24) / 2 = 128.dp.
        val indicatorOffset by animateDpAsState(
            targetValue = currentTabPosition.left + (currentTabPosition.width - tabWidth) / 2,
            animationSpec = tween(250, easing = FastOutSlowInEasing)
        )

        // The indicator is aligned to the bottom start first, then shifted by the animated offset
        // and given the animated width.
        wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .width(currentTabWidth)
    }
}
fun Modifier.paddingTabIndicatorOffset(
    currentTabPosition: TabPosition,
    horizontalPadding: Dp
): Modifier {
    return composed(
        inspectorInfo = debugInspectorInfo {
            name = "tabIndicatorOffset"
            value = currentTabPosition
        },
    ) {
        // The width loses the padding on both sides, so an 80.dp tab with 8.dp padding gives
        // 64.dp.
        val currentTabWidth by animateDpAsState(
            targetValue = currentTabPosition.width -horizontalPadding * 2,
            animationSpec = tween(250, easing = FastOutSlowInEasing)
        )
        // Starts one padding in from the tab's left edge, e.g. left 100.dp becomes 108.dp.
        val indicatorOffset by animateDpAsState(
            targetValue = currentTabPosition.left +horizontalPadding,
            animationSpec = tween(250, easing = FastOutSlowInEasing)
        )

        // fillMaxWidth makes the indicator measure against the full row width before aligning
        // bottom-start; the fixed variant does not add it.
        fillMaxWidth().wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .width(currentTabWidth)
    }
}
