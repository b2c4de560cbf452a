/*
 * Renders the nearby-users screen inside a box. It draws a two-column lazy grid filled by
 * buildGrid, with a full-width header, one NearbyItemContent cell per user and a full-width
 * load-state footer. The overlays are drawn after the grid so they sit on top of it: a location
 * empty view, a pull-refresh indicator and, in blurred mode, an unlock-all button. All data and
 * callbacks arrive through the constructor. The premium screen opens either from the button or
 * from GridLoad's end callback, and the latter only when openPremiumIfNeeded's checks pass.
 */
package unnamed


import android.content.Context

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.pullrefresh.PullRefreshIndicator
import androidx.compose.material3.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.util.Locale

import kotlin.jvm.internal.Ref

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.wigets.EmptyView
import pdb.app.billing.NearbyUnlockAll
import pdb.app.compose.GridLoad
import pdb.app.user.irl.SortMode as LocationPermissionState
import pdb.app.wording.R as WordingR

/**
 * Every property is a val, but isPremiumFlag is a Ref.BooleanRef box, so its element is read at
 * the moment openPremiumIfNeeded runs rather than fixed at construction.
 */
class NearbyBoxContent(
    val lazyGridState: LazyGridState,
    val isLoggedIn: Boolean,
    val jumpUrl: String,
    val items: List<NearbyStateHolder>,
    val myProfile: UserHolder?,
    val likedUserIds: Set<String>,
    val startChatIds: Set<String>,
    val isBlur: Boolean,
    val onRequestSendLike: (String) -> Unit,
    val onRequestToChat: (String) -> Unit,
    val blurredJumpUrl: String,
    val loadState: LoadState,
    val onLoadMore: () -> Unit,
    val onRefresh: () -> Unit,
    val locationPermissionState: LocationPermissionState,
    val onRequestLocation: () -> Unit,
    val hasNoMore: Boolean,
    val pullRefreshState: PullRefreshState,
    val onPullRefresh: () -> Unit,
    val loadedCount: Int,
    val isPremiumFlag: Ref.BooleanRef,
) {
    /**
     * Forwards the BoxWithConstraintsScope unchanged; renderContent needs it for the overlays'
     * align modifiers and, through buildGrid, for the load-state footer.
     */
    @Composable
    fun invoke(it: BoxWithConstraintsScope) {
        renderContent(it)
    }

    @Composable
    fun renderContent(
        it: BoxWithConstraintsScope,
    ) {
        // Read here because LocalContext can only be read in a composable, while the grid's
        // content lambda runs in a plain LazyGridScope and gets this value passed in instead.
        val context = LocalContext.current
        // Two equal columns 14 dp apart with rows 24 dp apart; the top padding adds the status-bar
        // height to DisplayUtils' value for 52 and runs the sum through pxToDp, so the first row
        // starts below both.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = pxToDp(
                        Insets2.statusBarHeight() + DisplayUtils.dpToPxSystemRounded(52),
                    ),
                )
                .padding(horizontal = 24.dp),
            state = lazyGridState,
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            content = {
                buildGrid(
                    items,
                    isBlur,
                    isLoggedIn,
                    context,
                    jumpUrl,
                    myProfile,
                    likedUserIds,
                    startChatIds,
                    onRequestSendLike,
                    onRequestToChat,
                    blurredJumpUrl,
                    it,
                    loadState,
                    onRefresh,
                    onLoadMore,
                    this,
                )
            },
        )

        // Drawn after the grid in the same box and filling it, so while location is required it
        // hides the grid, which still composes underneath.
        if (locationPermissionState == LocationPermissionState.REQUIRE_LOCATION) {
            CpEmptyView(
                modifier = with(it) {
                    // The empty click handler and opaque window background keep taps and grid
                    // content behind the overlay from coming through.
                    Modifier
                        .fillMaxSize()
                        .noRippleClickable {}
                        .background(colorResource(id = R.color.window_bg))
                        .align(Alignment.Center)
                },
                onCreated = remember(context, onRequestLocation) {
                    // Remembered on context and onRequestLocation, so the same setup lambda is
                    // kept across recompositions until one of them changes.
                    act@{ emptyView: EmptyView ->
                        emptyView.img.setImageResource(R.drawable.img_plant_empty)
                        // Sized from 240 by 140 through the same DisplayUtils conversion used for
                        // the grid's top padding.
                        emptyView.img.setSize(
                            DisplayUtils.dpToPxSystemRounded(240),
                            DisplayUtils.dpToPxSystemRounded(140),
                        )
                        emptyView.textView.setTextColor(context.getColorCompat(R.color.gray_02)) // 文本颜色
                        emptyView.setText(context.getString(WordingR.string.nearby_no_permission_tips_v3))
                        // The label is uppercased with Locale.ROOT so its casing does not change
                        // with the device language; a tap only calls onRequestLocation and leaves
                        // the permission flow to the caller.
                        emptyView.showAction(
                            context.getString(WordingR.string.irl_nearby_location_request_action_v2)
                                .uppercase(Locale.ROOT),
                        ).setOnClickListener(
                            act2@{
                                onRequestLocation()
                            },
                        )
                    }
                },
            )
            LaunchedEffect(Unit) {
            }
        }

        // Drawn after the grid and empty view so it stays visible above both, centred at the top
        // of the box.
        PullRefreshIndicator(
            refreshing = hasNoMore,
            state = pullRefreshState,
            modifier = with(it) {
                Modifier
                    .align(
                        Alignment.TopCenter,
                    )
            },
            contentColor = colorResource(id = R.color.pbdgreen_04),
        )

        // Local to this composition: GridLoad's onScroll sets it true and its onDispose sets it
        // false, and the unlock button's offset follows it.
        var showPremium by remember { mutableStateOf(false) }
        // onEnd goes through openPremiumIfNeeded, so reaching the end opens premium only with
        // blurred cards, the shared flag set and a non-empty list.
        GridLoad(
            gridState = lazyGridState,
            onRequestLoadMore = onPullRefresh,
            onDispose = { showPremium = false },
            onScroll = { showPremium = true },
            onEnd = {
                openPremiumIfNeeded(
                    isBlur = isBlur,
                    isPremiumFlag = isPremiumFlag,
                    items = items,
                )
            },
            threshold = 1,
        )

        // The unlock button exists only while cards are blurred and at least one user is listed.
        if (isBlur && items.isNotEmpty()) {
            val backgroundColor = colorResource(R.color.content_bg)
            // Example: when showPremium turns true the target is 140 with no delay, reached in 300
            // ms; when it turns false the return to 0 starts after 450 ms and ends at 750 ms.
            val offset by animateFloatAsState(
                targetValue = if (showPremium) 140f else 0f,
                // moves away at once, comes back after a delay
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = if (!showPremium) 450 else 0,
                ),
                label = "FloatOffset",
            )

            // Anchored at the bottom centre of the box and shifted by offset from there; a tap
            // opens premium with the NearbyUnlockAll id, the same route as openPremium.
            UnlockAllButton(
                modifier = with(it) { Modifier.align(Alignment.BottomCenter) },
                title = stringResource(id = WordingR.string.irl_rewind_unlock_all),
                offset = offset,
                backgroundColor = backgroundColor,
                openRewindSub = {
                    Router.toPremium(NearbyUnlockAll().id)
                },
            )
        }
    }

    companion object {
        private fun openPremium() {
            Router.toPremium(NearbyUnlockAll().id)
        }

        /**
         * All three conditions must hold at call time; otherwise the end-of-grid callback does
         * nothing.
         */
        private fun openPremiumIfNeeded(
            isBlur: Boolean,
            isPremiumFlag: Ref.BooleanRef,
            items: List<NearbyStateHolder>,
        ) {
            if (isBlur && isPremiumFlag.element && items.isNotEmpty()) {
                openPremium()
            }
        }

        /**
         * Fills the grid in a fixed order: header, user cells, load-state footer, then in blurred
         * mode one empty single-column cell. With 5 blurred users that makes 8 items: the header
         * row, three rows of cells (the last with one cell), the footer row, and the empty cell on
         * a new row.
         */
        private fun buildGrid(
            items: List<NearbyStateHolder>,
            isBlur: Boolean,
            isLoggedIn: Boolean,
            context: Context,
            jumpUrl: String,
            myProfile: UserHolder?,
            likedUserIds: Set<String>,
            startChatIds: Set<String>,
            onRequestSendLike: (String) -> Unit,
            onRequestToChat: (String) -> Unit,
            blurredJumpUrl: String,
            it: BoxWithConstraintsScope,
            loadState: LoadState,
            onRefresh: () -> Unit,
            onLoadMore: () -> Unit,
            gridScope: LazyGridScope,
        ) {
            // hideTips is set from isLoggedIn and jumpUrl becomes the header's route.
            gridScope.item(
                span = ::spanTwoColumnsHeader,
                content = {
                    with(NearbyHeaderTips(hideTips = isLoggedIn, context = context, route = jumpUrl)) {
                        composeHeaderTips()
                    }
                },
            )

            // One instance is built per buildGrid call and shared by every user cell, which differ
            // only by index.
            val itemContent = NearbyItemContent(
                items,
                myProfile,
                likedUserIds,
                startChatIds,
                isBlur,
                onRequestSendLike,
                onRequestToChat,
                blurredJumpUrl,
            )
            // The index counts from 0 within this block, not the whole grid, so it indexes items
            // directly even though the header comes first.
            gridScope.items(
                count = items.size,
                itemContent = { index ->
                    itemContent.invoke(this, index)
                },
            )

            // Gets the box scope together with loadState and both the refresh and load-more
            // callbacks.
            gridScope.item(
                span = ::spanTwoColumns,
                content = {
                    with(
                        NearbyLoadStateItem(
                            isLoggedIn,
                            it,
                            loadState,
                            onRefresh,
                            onLoadMore,
                        )
                    ) { composeLoadStateItem() }
                },
            )

            // Takes the default span of one column.
            if (isBlur) {
                gridScope.item(
                    content = {},
                )
            }
        }

        /**
         * Both span helpers return 2, the grid's column count, so the item fills a whole row; the
         * LazyGridItemSpanScope parameter lets a function reference stand in for the receiver
         * lambda that item() expects.
         */
        private fun spanTwoColumns(it: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)

        private fun spanTwoColumnsHeader(it: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)
    }
}
