/*
 * Builds the visitors screen: a lazy list (top spacer, header, one cell per visitor, load-state
 * footer, inset spacer) with a back bar drawn over it and, for non-pro users who have visitors, a
 * floating premium action. ListLoad's scroll and dispose callbacks flip one flag that animates the
 * panel offset. The header reports its button height in pixels, and that value sets the empty
 * view's minimum height.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.billing.PremiumVisitor
import pdb.app.common.track.Track
import pdb.app.compose.ListLoad
import pdb.app.repo.user.PremiumBannerData
import pdb.app.repo.user.Visitor
import pdb.app.repo.user.VisitorHeader
import pdb.app.wording.R.string

@Composable
fun UserVisitorScreen(
    header: VisitorHeader?,
    selectedTab: Int = 1,
    visitors: List<Visitor>,
    isPro: Boolean = false,
    loadState: LoadState,
    premiumBanner: PremiumBannerData?,
    onFilterTabClick: (selectTab: Int, newTab: Int) -> Unit,
    onRequestFinish: () -> Unit,
    onRequestLoadMore: () -> Unit,
    onVisitorClick: (Visitor) -> Unit
) {

    BoxWithConstraints(Modifier.background(colorResource(R.color.content_bg))) {
        val listState = rememberLazyListState()
        // Height in pixels, reported by VisitorListHeader through onButtonHeightChange; it starts
        // at 0, so the first layout subtracts nothing for the button.
        var buttonHeight by remember { mutableIntStateOf(0) }
        val density = LocalDensity.current
        val boxHeight = this.maxHeight
        // Space left below the top spacer and header button, recomputed when either key changes.
        // For example, an 800 dp box and a 120 px button at density 2 (60 dp) give 800 − 50 − 60 =
        // 690 dp.
        val listDefaultHeight = remember(boxHeight, buttonHeight) {
            boxHeight - (6.dp + 44.dp) - with(density) { buttonHeight.toDp() }
        }
        // Set true when ListLoad reports a scroll and false when its onDispose runs; it picks the
        // panel offset below.
        var loadTriggerItemInitialVisible by remember { mutableStateOf(false) }
        LazyColumn(
            state = listState,
        ) {
            buildVisitorList(
                visitors,
                header,
                { buttonHeight = it },
                premiumBanner,
                isPro,
                selectedTab,
                onFilterTabClick,
                onVisitorClick,
                loadState,
                onRequestLoadMore,
                listDefaultHeight
            )
        }

        // Drives paging from scroll position; the panel hides while the list scrolls and returns after.
        ListLoad(
            listState = listState,
            onRequestLoadMore = onRequestLoadMore,
            onDispose = { loadTriggerItemInitialVisible = false },
            onScroll = { loadTriggerItemInitialVisible = true },
        )

        // For pro users or an empty visitor list, no premium action is drawn at all.
        if (!isPro && visitors.isNotEmpty()) {
            val backgroundColor = colorResource(R.color.content_bg)
            // Targets 140 while the flag is true and 0 otherwise; moving to 140 starts at once,
            // moving back waits 450 ms, and both take 300 ms.
            val floatPanelTranslation by animateFloatAsState(
                if (loadTriggerItemInitialVisible) 140f else 0f,
                tween(300, if (loadTriggerItemInitialVisible) 0 else 450),
                label = "FloatOffset"
            )

            // Drawn after the list in the box, so it sits over the list at the bottom center; the
            // top bar below is drawn over it the same way.
            BottomFloatAction(
                Modifier.align(Alignment.BottomCenter),
                stringResource(string.user_see_who_visited_you),
                floatPanelTranslation,
                backgroundColor,
            ) {
                // The show event is tracked before routing to the premium screen with the
                // PremiumVisitor id.
                Track.trackPremiumShow("reveal_visitor")
                Router.toPremium(PremiumVisitor().id)
            }
        }

        AppTopBarBox {
            TopBarNavBack(
                Modifier.onClick(onRequestFinish)
            )
        }
    }
}

private fun LazyListScope.buildVisitorList(
    visitors: List<Visitor>,
    header: VisitorHeader?,
    onButtonHeightChange: (Int) -> Unit,
    premiumBanner: PremiumBannerData?,
    isPro: Boolean,
    selectedTab: Int,
    onFilterTabClick: (selectTab: Int, newTab: Int) -> Unit,
    onVisitorClick: (Visitor) -> Unit,
    loadState: LoadState,
    onRequestLoadMore: () -> Unit,
    listDefaultHeight: Dp
) {
    // Reserves the same 6 + 44 dp that listDefaultHeight subtracts; change both together or the
    // empty view's minimum height stops matching the space left.
    item(key = "space") {
        Spacer(Modifier.height(6.dp + 44.dp))
    }
    item(key = "header") {
        VisitorListHeader(
            header,
            onButtonHeightChange,
            visitors,
            premiumBanner,
            isPro,
            selectedTab,
            onFilterTabClick
        )
    }
    // Without pro, indexes 0 and 1 pass false and index 2 onward passes true; with pro, every cell
    // passes false.
    itemsIndexed(visitors) { index, visitor ->
        VisitorItemCell(
            visitor,
            isPro,
            visitor.isDate,
            // set for every entry after the first two when the user is not pro
            !isPro && index != 0 && index != 1,
        ) {
            onVisitorClick(visitor)
        }
    }
    item {
        // Retry calls onRequestLoadMore again. The EmptyView in the trailing lambda has a minimum
        // height of listDefaultHeight, so it can fill the area under the spacer and header.
        LoadStateLayout(
            Modifier.fillMaxWidth(),
            loadState,
            onRetry = { onRequestLoadMore() },
        ) {
            EmptyView(
                Modifier.heightIn(min = listDefaultHeight)
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 48.dp),
                stringResource(string.empty_visits_title),
                stringResource(string.empty_visits_desc),
                stringResource(string.empty_chat_button),
            ) {
                Router.toHome(600)
            }
        }
    }
    // Sized by the navigation bar inset so the last item can scroll clear of it.
    item {
        Spacer(Modifier.navigationBarsPadding())
    }
}
