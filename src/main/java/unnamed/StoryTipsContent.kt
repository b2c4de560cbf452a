/*
 * Lays out tips in a start-aligned column with 12dp spacing, holding a single banner that slides
 * in and out vertically as pagerState.showOverlay changes. The banner's render function needs an
 * AnimatedVisibilityScope, and the inner AnimatedVisibility supplies it.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 提示块渲染内容
 */
class StoryTipsContent(
    private val pagerState: StoryFeedState,
    private val binder: StoryFeedBinder,
) {

    /**
     * 渲染提示块组件
     */
    @Composable
    fun AnimatedVisibilityScope.renderTips() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AnimatedVisibility(
                visible = pagerState.showOverlay,
                enter = slideInVertically(),
                exit = slideOutVertically()
            ) {
                // A new StoryBannerContent is built on each recomposition, and with(...) brings
                // its scope extension into reach inside the inner visibility scope.
                with(StoryBannerContent(binder = binder)) { renderBanner() }
            }
        }
    }
}
