/*
 * Fragment that hosts the soul screen in Compose. `content` leads to `FragmentContentSlot`, which
 * calls `ScreenBaseline` once the view model has a state. `ScreenBaseline` wraps its layout in
 * `Screen`, a pull-to-refresh container whose body `RefreshBoxContent` draws the video and then
 * the layout. Refreshing goes through the soul and group-chat view models. The scroll position is
 * pushed to a `HomeConnectTabFragment` parent whenever the layout recomposes.
 */
package pdb.app.user.irl.soul

import android.os.Bundle
import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.chat.groups.RecommendGroupChatViewModel
import pdb.app.profilebase.board.explore.ExploreBoardViewModel
import pdb.app.user.R
import pdb.app.user.irl.HomeConnectTabFragment
import unnamed.EventBus
import unnamed.LoadStateLayout
import unnamed.LocalPdbColors
import unnamed.PdbEvent
import unnamed.SoulScreenState
import unnamed.Insets2
import unnamed.tappable as clickModifier
import unnamed.pxToDp
import unnamed.trackEvent
import unnamed.obtainViewModel

class SoulPagerFragment : BaseComposeFragment() {
    /**
     * Created lazily on first access, so lookup happens only when the screen state or a lifecycle
     * callback first needs it.
     */
    internal val viewModel by lazy { obtainViewModel(SoulViewModel::class.java, true) as SoulViewModel }
    private val recommendGroupChatViewModel by lazy {
        obtainViewModel(RecommendGroupChatViewModel::class.java, true) as RecommendGroupChatViewModel
    }
    private val exploreBoardViewModel by lazy {
        obtainViewModel(ExploreBoardViewModel::class.java, true) as ExploreBoardViewModel
    }

    /**
     * Shared click handler for the bubble title and content: it tracks the click, calls
     * `Router.toHome(500)`, and posts a `Received` event with `350L` as given.
     */
    private var onStoryClick: () -> Unit = {
        trackEvent("connectSoulBubbleTextClick")
        Router.toHome(500)
        EventBus.post(PdbEvent(PdbEvent.Type.Received), 350L)
    }

    /**
     * Pull-to-refresh calls `refresh(true)` and also resets the group chat recommendations, while
     * the load-state retry below calls `refresh()` with its default argument.
     */
    private val onRefresh: () -> Unit = {
        viewModel.refresh(true)
        recommendGroupChatViewModel.reset()
    }

    override val content: @Composable () -> Unit
        get() = {
            CompositionLocalProvider(LocalPdbColors provides LocalPdbColors.current) {
                FragmentContentSlot(this@SoulPagerFragment)
            }
        }

    @Composable
    private fun Screen(
        state: SoulScreenState,
        content: @Composable BoxWithConstraintsScope.(SoulScreenState) -> Unit,
    ) {
        // The composition's lifecycle is handed to the video player in `RefreshBoxContent`.
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        val pullRefreshState = rememberPullToRefreshState()

        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier
                .background(LocalPdbColors.current.backgroundLight1)
                // empty click handler on the background
                .clickModifier {
                }
                .fillMaxSize(),
            state = pullRefreshState,
            indicator = {
                RefreshIndicatorSlot(state, pullRefreshState)
            },
        ) {
            // The box's body draws the video and then the caller's content.
            RefreshBoxContent(state, lifecycle, content)
        }
    }

    @Composable
    internal fun ScreenBaseline(state: SoulScreenState) {
        Screen(state) { screenState ->
            val bubbleAreaMinHeight = 392.dp
            val entranceAreaHeight = 205.dp
            val topPadding = 0.dp
            val titleBarHeight = 50.dp
            val density = LocalDensity.current

            // Re-keyed on `maxHeight` so a new constraint replaces the remembered value.
            val screenHeight by remember(maxHeight) { mutableStateOf(maxHeight) }
            // Worked example: with `maxHeight` 800dp and a 24dp status bar, 800 − 0 − (24 + 50) =
            // 726dp beats 597dp; with `maxHeight` 600dp, 526dp loses and 597dp is used.
            val contentHeight by remember(maxHeight) {
                mutableStateOf(
                    max(
                        maxHeight - topPadding -
                            (with(density) { Insets2.statusBarHeight().toDp() } + titleBarHeight),
                        entranceAreaHeight + bubbleAreaMinHeight,
                    )
                )
            }
            // Column height is the screen height but never under 597dp; for example, 600dp gives
            // `max(600, 597)` = 600dp.
            val columnHeight by remember(maxHeight) {
                mutableStateOf(max(maxHeight, entranceAreaHeight + bubbleAreaMinHeight))
            }
            // Subtracts the bars and half of a 341:375 width-scaled block. Worked example: 800dp
            // tall, 375dp wide, 24dp status bar gives 800 − 24 − 50 − 170.5 = 555.5dp, which is
            // above the 392dp floor.
            val bubbleAreaHeight by remember(maxHeight, maxWidth) {
                mutableStateOf(
                    max(
                        screenHeight - topPadding -
                            with(density) { Insets2.statusBarHeight().toDp() } -
                            titleBarHeight -
                            maxWidth * 341 / 375 / 2,
                        bubbleAreaMinHeight,
                    )
                )
            }
            val scrollState = rememberScrollState()
            val lazyListState = rememberLazyListState()

            // The column has a fixed height but scrolls, so the spacer plus `contentHeight`
            // exceeding `columnHeight` gives `scrollState.maxValue` a positive range.
            Column(
                modifier = Modifier
                    .width(maxWidth)
                    .height(columnHeight)
                    .verticalScroll(scrollState)
            ) {
                // Reserves the same status-bar-plus-title-bar height that `contentHeight`
                // subtracts.
                Spacer(modifier = Modifier.height(pxToDp(Insets2.statusBarHeight()) + titleBarHeight))
                Box(
                    modifier = Modifier
                        .height(contentHeight)
                        .padding(bottom = 24.dp)
                ) {
                    // The plant image keeps its fixed aspect ratio at the bottom; `offset` moves
                    // only where it is drawn by 24dp, not the space it takes in layout.
                    AsyncImage(
                        model = R.drawable.bg_soul_plant,
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 46.dp)
                            .fillMaxWidth()
                            .aspectRatio(1.0997068f)
                            .offset(y = 24.dp),
                    )
                    Column {
                        // Remembered outside the `if` so the index survives while the plant list
                        // is briefly empty.
                        var bubbleIndex by remember { mutableIntStateOf(0) }
                        // With no plants, neither the bubble area nor the rotation effect exists.
                        if (screenState.plants.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(bubbleAreaHeight)
                            ) {
                                val currentBubble by remember(bubbleIndex, screenState.plants) {
                                    derivedStateOf {
                                        // `getOrNull` guards an index left over from a longer
                                        // list; for example, index 4 with a new two-item list
                                        // shows the first plant.
                                        screenState.plants.getOrNull(bubbleIndex) ?: screenState.plants.first()
                                    }
                                }
                                Column(modifier = Modifier.align(Alignment.Center)) {
                                    Box(
                                        modifier = Modifier
                                            .size(250.dp)
                                            .align(Alignment.CenterHorizontally)
                                    ) {
                                        // The ring animation loads from the app's assets and loops
                                        // `Int.MAX_VALUE` times behind the bubble image.
                                        val composition by rememberLottieComposition(
                                            LottieCompositionSpec.Asset("soul_ring.json")
                                        )
                                        LottieAnimation(
                                            composition = composition,
                                            modifier = Modifier
                                                .width(250.dp)
                                                .height(250.dp)
                                                .align(Alignment.Center),
                                            iterations = Int.MAX_VALUE,
                                            contentScale = ContentScale.FillWidth,
                                        )
                                        // The bubble image sits centered over the ring; a tap
                                        // tracks the click and then routes to the current bubble's
                                        // `buttonJumpLink`.
                                        AsyncImage(
                                            model = currentBubble.image.picURL,
                                            contentDescription = "",
                                            modifier = Modifier
                                                .width(200.dp)
                                                .height(167.dp)
                                                .clickModifier {
                                                    trackEvent("connectSoulCreateBubbleClick")
                                                    Router.tryRoute(currentBubble.buttonJumpLink)
                                                }
                                                .align(Alignment.Center),
                                            contentScale = ContentScale.FillHeight,
                                        )
                                    }
                                    // The title fades over 300ms whenever the current bubble's
                                    // title changes; a negative y-offset of 36dp pulls it up
                                    // toward the ring box.
                                    Crossfade(
                                        targetState = currentBubble.title,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .offset(y = (-36).dp)
                                            .padding(horizontal = 48.dp)
                                            .clickModifier(onStoryClick),
                                        animationSpec = tween(300),
                                        label = "titleFade",
                                    ) { title ->
                                        TitleTextSlot(title)
                                    }
                                    // Same fade and offset as the title, with 16dp of top padding
                                    // applied before the offset.
                                    Crossfade(
                                        targetState = currentBubble.content,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 16.dp)
                                            .offset(y = (-36).dp)
                                            .padding(horizontal = 48.dp)
                                            .clickModifier(onStoryClick),
                                        animationSpec = tween(300),
                                        label = "titleFade",
                                    ) { subtitle ->
                                        SubtitleTextSlot(subtitle)
                                    }
                                }
                            }
                            // rotates through the bubbles
                            LaunchedEffect(screenState.plants) {
                                while (true) {
                                    delay(3_000L)
                                    // Advances every 3 seconds and wraps by list size; with three
                                    // plants the index goes 0, 1, 2, 0.
                                    bubbleIndex = (bubbleIndex + 1) % screenState.plants.size
                                }
                            }
                        }
                    }
                    // Aligned to the bottom of the same box as the bubble column, so the cards lie
                    // over its lower part.
                    LazyRow(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        state = lazyListState,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Edge spacers plus the 8dp arrangement spacing put the first card 12 + 8
                        // = 20dp from the row's start.
                        item { Spacer(modifier = Modifier.width(12.dp)) }
                        // A null tab list leaves only the two spacers.
                        screenState.tabs?.forEach { tab ->
                            item { FriendTabItem(tab, screenState, this@SoulPagerFragment) }
                        }
                        item { Spacer(modifier = Modifier.width(12.dp)) }
                    }
                }
            }
            // Runs during composition and reads `scrollState.value`, so every scroll change
            // recomposes this lambda and sends the new position and maximum to the parent.
            onTabSettledFromFragment(scrollState.value, scrollState.maxValue)
            // Full-size overlay that centers the load-state view over the page; its retry calls
            // `refresh()` without the pull-to-refresh flag.
            Box(modifier = Modifier.fillMaxSize()) {
                LoadStateLayout(
                    Modifier.align(Alignment.Center),
                    screenState.initState,
                    onRetry = { viewModel.refresh() },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only the first.
        trackEvent("connectSoulView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("connectSoulCreated")
        // Passes the view's lifecycle owner, tying background loading to the view rather than the
        // fragment.
        viewModel.loadBackground(requireContext(), viewLifecycleOwner)
    }

    private fun onTabSettledFromFragment(position: Int, offset: Int) {
        (parentFragment as? HomeConnectTabFragment)?.updateScrollOffset(position, offset)
    }
}
