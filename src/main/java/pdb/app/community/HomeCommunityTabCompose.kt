/*
 * Builds the community home tab as a Compose fragment: a top bar, a collapsible header holding an
 * optional CMS banner and a horizontal row of boards, a four-tab pager, a pull-to-refresh
 * indicator and floating buttons. The pager's current page picks which view-model presenter drives
 * pull-to-refresh and its spinner, and every pull also reloads the board row. A nested-scroll
 * connection on the pager column moves one shared pixel offset that slides the header up and the
 * pager with it, bounded by the header's measured height. LiveData fields carry the selected tab,
 * FAB visibility, the menu-open flag and a refresh request between the fragment and the
 * composition. Once the view exists, the fragment fetches user configs and reloads boards whenever
 * non-null user info arrives.
 */
package pdb.app.community

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.pullrefresh.PullRefreshIndicator
import androidx.compose.material3.pullrefresh.pullRefresh
import androidx.compose.material3.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.common.UserContext
import pdb.app.compose.LoadMoreEffect
import pdb.app.repo.community.CommunityPost
import pdb.app.wording.R as WordingR
import unnamed.AppTopBar
import unnamed.CmsRepository
import unnamed.HomeTabPage
import unnamed.RemoteImage
import unnamed.currentActivity
import unnamed.pxToDp
import unnamed.noRippleClickable as simpleClickable
import unnamed.obtainViewModel
import unnamed.openUrl

class HomeCommunityTabCompose : BaseComposeFragment(), HomeTabPage, View.OnClickListener {
    /**
     * Created on first access, so the view model is only obtained once the composition or
     * onViewCreated first reads it.
     */
    val viewModel by lazy { obtainViewModel(HomeCommunityViewModel::class.java, true) }
    /**
     * Starts at 0, so the pager opens on the first tab unless something writes another index
     * before composition; in the code shown, only tab clicks write it, not pager swipes.
     */
    val tabIndexData = MutableLiveData(0)
    /**
     * Stays false until the view model's first load completes (see onViewCreated); nothing shown
     * here sets it back to false.
     */
    internal val fabVisible = MutableLiveData(false)
    /**
     * When true, the FAB column slides 168dp to the right over 500ms; this file only reads it.
     */
    val menuOpenData = MutableLiveData(false)
    /**
     * This file only ever sets it to true, from the refresh FAB.
     */
    val refreshData = MutableLiveData(false)

    override val content: @Composable () -> Unit
        get() = {
            Box {
                val context = LocalContext.current

                // Remembered without keys, so the titles are read from resources once per
                // composition; their order fixes the page indices used below.
                val tabs = remember {
                    listOf(
                        context.getString(WordingR.string.community_boards_tabs),
                        context.getString(WordingR.string.community_tab_gallery),
                        context.getString(WordingR.string.community_tab_following),
                        context.getString(WordingR.string.community_tab_local)
                    )
                }
                // Used only as the pager's initial page when its state is first created. Later
                // writes to tabIndexData do not move the pager, which is why tab clicks also call
                // animateScrollToPage.
                val initialPage = tabIndexData.observeAsState().value ?: 0

                val pagerState = rememberPagerState(
                    initialPage = initialPage,
                    pageCount = { tabs.size }
                )

                // 根据当前页面决定使用哪个 Presenter
                val refreshRequest = remember(pagerState.currentPage) {
                    // Index-to-presenter mapping: page 0 uses the feed presenter, 2 the activity
                    // presenter, 3 the board presenter, and anything else (page 1) the community
                    // presenter. Keying remember on currentPage re-selects the presenter whenever
                    // the page settles on a new index.
                    when (pagerState.currentPage) {
                        0 -> viewModel.getFeedPresenter()
                        2 -> viewModel.getActivityPresenter()
                        3 -> viewModel.getBoardPresenter()
                        else -> viewModel.getCommunityPresenter()
                    }
                }

                // Only the current page's presenter drives the spinner, so a reload still running
                // on a page the user left stops showing once the page changes.
                val isRefreshing = refreshRequest.loadingState
                    .collectAsState().value

                val state = rememberPullRefreshState(
                    isRefreshing,
                    {
                        // A pull reloads only the current page's presenter, then reloads the board
                        // row as well, whichever page is showing.
                        refreshRequest.reload(viewModel.viewModelScope, UserContext.currentUserId(), true)
                        viewModel.loadBoards(true)
                    }
                )

                Column(Modifier.pullRefresh(state)) {
                    // TopBar
                    AppTopBar(
                        Modifier
                            .zIndex(10f)
                            .background(colorResource(R.color.content_bg)),
                        {},
                        { CommunityTopBarTitle(viewModel) },
                        {}
                    )
                    // Scope tied to this composition; used so tab clicks can run the suspending
                    // pager animation.
                    val coroutineScope = rememberCoroutineScope()

                    // zIndex 9 keeps this area beneath the top bar (zIndex 10), so the header
                    // sliding up with a negative offset passes behind the bar instead of over it.
                    Box(Modifier
                        .fillMaxSize()
                        .zIndex(9f)) {
                        val density = LocalDensity.current

                        // Starts from a 110dp estimate converted to pixels, and is replaced by the
                        // real header height once onSizeChanged reports it.
                        var spacerHeightPx: Int by remember { mutableIntStateOf(with(density) { 110.dp.roundToPx() }) }

                        // Current visible height of the header; shrinks to 0 while the pager content scrolls up
                        var animatedSpacerDp by remember(spacerHeightPx) {
                            // Keyed on spacerHeightPx, so each new measured header height resets
                            // the header to fully expanded; e.g. a measurement of 330px sets both
                            // values to 330 and the header offset to 0.
                            mutableIntStateOf(spacerHeightPx)
                        }

                        // Offset runs from -spacerHeightPx (fully hidden) to 0 (fully shown); e.g.
                        // height 300 and visible 120 gives -180px, so only the bottom 120px stays
                        // visible. The offset does not change the size that onSizeChanged
                        // measures.
                        Column(
                            Modifier
                                .offset(y = pxToDp(animatedSpacerDp - spacerHeightPx))
                                .background(colorResource(R.color.content_bg))
                                .onSizeChanged { spacerHeightPx = it.height },
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // The flow's state holds a wrapper whose own value is the banner; null
                            // or an inactive banner leaves the header with just the board row.
                            val banner = CmsRepository.bannerStateFlow.collectAsState().value.value

                            if (banner != null && banner.isActive) {
                                // With the column's 16dp spacing, this thin spacer puts a 16dp gap
                                // above the banner.
                                Spacer(Modifier.height(0.5.dp))
                                Box(Modifier
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth()
                                    .defaultMinSize(minHeight = 57.dp)
                                    .simpleClickable {
                                        // Reads the flow's latest banner at click time instead of
                                        // the one captured at composition; if Router.tryRoute
                                        // returns false, the link goes to openUrl instead.
                                        val current = CmsRepository.bannerStateFlow.value.value
                                        if (current != null && !Router.tryRoute(current.targetLink)) {
                                            openUrl(requireContext(), current.targetLink)
                                        }
                                    }) {

                                    // The default banner drawable shows both while loading and on
                                    // failure, and minimum heights of 57dp on the image and its
                                    // box keep the card's height fixed even before an image
                                    // arrives.
                                    RemoteImage(
                                        model = banner?.backgroundImage?.picURL,
                                        contentDescription = "",
                                        modifier = Modifier
                                            .defaultMinSize(minHeight = 57.dp)
                                            .clip(RoundedCornerShape(8.dp)),
                                        placeholder = painterResource(R.drawable.bg_default_banner_svg),
                                        error = painterResource(R.drawable.bg_default_banner_svg),
                                        contentScale = ContentScale.Crop
                                    )

                                    Column(
                                        Modifier
                                            .align(Alignment.Center)
                                            .padding(horizontal = 24.dp, vertical = 10.dp)
                                    ) {
                                        banner?.title?.let {
                                            Text(
                                                it,
                                                Modifier.align(Alignment.CenterHorizontally),
                                                style = TextStyle(
                                                    color = Color(0xE5FFFFFF),
                                                    fontSize = 16.sp,
                                                    fontWeight = FontWeight(500),
                                                    letterSpacing = 0.64.sp,
                                                    textAlign = TextAlign.Center,
                                                    lineHeight = 20.8.sp
                                                )
                                            )
                                        }

                                        banner?.content?.let {
                                            Text(
                                                it,
                                                Modifier.align(Alignment.CenterHorizontally),
                                                style = TextStyle(
                                                    color = Color(0x66FFFFFF),
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight(400),
                                                    letterSpacing = 0.48.sp,
                                                    textAlign = TextAlign.Center,
                                                    lineHeight = 15.6.sp
                                                )
                                            )
                                        }
                                    }
                                    // Shown only for closable banners. Clicking stores this
                                    // banner's id for the current user through CmsRepository;
                                    // nothing here hides the banner directly.
                                    if (banner != null && banner.canClose) {
                                        Image(
                                            painter = painterResource(R.drawable.ic_close_24),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .align(Alignment.CenterEnd)
                                                .size(20.dp)
                                                .simpleClickable {
                                                    CmsRepository.saveLastClosedBannerId(
                                                        UserContext.currentUserId(),
                                                        banner.id
                                                    )
                                                },
                                            colorFilter = ColorFilter.tint(
                                                Color.White.copy(alpha = 0.1f)
                                            )
                                        )
                                    }
                                }
                            }
                            // Children of a Box overlap instead of stacking, so the two 16dp
                            // spacers lie under the row and the row's own vertical padding sets
                            // the space around it.
                            Box {
                                Spacer(Modifier.height(16.dp))

                                val rowItems = viewModel.getFeedFlow().collectAsState()
                                val listState = rememberLazyListState()

                                LazyRow(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 16.dp),
                                    state = listState,
                                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                                ) {
                                    // Leading 16dp item plus the row's 16dp spacing puts 32dp
                                    // before the first board.
                                    item { Spacer(Modifier.width(16.dp)) }

                                    // Re-renders whenever the feed flow emits a new list; the
                                    // trailing BoardRowMore item always follows the boards.
                                    items(rowItems.value) { item ->
                                        BoardRowItem(item, viewModel)
                                    }

                                    item { BoardRowMore(viewModel) }
                                }

                                // Calls loadBoards with no argument, unlike the refresh paths,
                                // which pass true.
                                LoadMoreEffect(listState, onLoadMore = { viewModel.loadBoards() })

                                Spacer(Modifier.height(16.dp))
                            }
                        }

                        // Offset equal to the header's visible height keeps this column flush
                        // under the header's bottom edge as it slides.
                        Column(
                            Modifier
                                .offset(y = pxToDp(animatedSpacerDp))
                                .nestedScroll(remember(spacerHeightPx, animatedSpacerDp) {
                                    // Rebuilt whenever either key changes, which happens on every
                                    // scroll step that moves the header.
                                    object : NestedScrollConnection {
                                        /**
                                         * Pre-scroll lets the header take the drag before the page
                                         * content does, so the header collapses first on an upward
                                         * drag and expands again before the list scrolls back.
                                         * Example: height 300, visible 300, drag up 50px:
                                         * available.y is -50, newOffset is 250, and -50 is
                                         * reported as consumed. With visible 20 and a 50px upward
                                         * drag, newOffset clamps to 0 and only -20 is consumed,
                                         * leaving -30 for the list.
                                         */
                                        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                                            val newOffset = (animatedSpacerDp + available.y)
                                                .coerceIn(0f, spacerHeightPx.toFloat()).roundToInt()
                                            val consumed = newOffset - animatedSpacerDp
                                            animatedSpacerDp = newOffset
                                            return Offset(0f, consumed.toFloat())
                                        }
                                    }
                                })
                        ) {
                            // The indicator and selection follow the pager's currentPage, so
                            // swipes and clicks update them the same way.
                            ScrollableTabRow(
                                selectedTabIndex = pagerState.currentPage,
                                modifier = Modifier
                                    .background(colorResource(R.color.content_bg))
                                    .align(Alignment.Start),
                                containerColor = Color.Transparent,
                                edgePadding = 0.dp,
                                indicator = { tabPositions ->
                                    TabRowDefaults.SecondaryIndicator(
                                        Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                                    )
                                },
                                divider = { }
                            ) {
                                tabs.forEachIndexed { index, title ->
                                    Tab(
                                        selected = pagerState.currentPage == index,
                                        onClick = {
                                            tabIndexData.value = index
                                            coroutineScope.launch { pagerState.animateScrollToPage(index) }
                                        },
                                        text = { Text(title) }
                                    )
                                }
                            }

                            // Remembered once and shared by every page's PagerContent.
                            val sortTitles = remember { CommunityPost.Companion.getEmptyCommentPrompts(context) }

                            // A new PagerContent wraps this fragment and the sort titles on each
                            // page composition, and renderPage draws the page for the given index.
                            HorizontalPager(state = pagerState) { page ->
                                with(PagerContent(this@HomeCommunityTabCompose, sortTitles)) { renderPage(page) }
                            }
                        }
                    }
                }

                //fab
                val offset by animateDpAsState(
                    if (menuOpenData.observeAsState().value == true) 168.dp else 0.dp,
                    tween(durationMillis = 500),
                    label = "offset"
                )

                // Aligned bottom-end in the outer Box, so the 168dp x offset pushes the 56dp
                // create button, which sits 24dp from the edge, fully past the right side.
                Column(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = offset)
                        .padding(end = 24.dp, bottom = 75.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Fades in once fabVisible becomes true after the first load.
                    AnimatedVisibility(
                        visible = fabVisible.observeAsState().value == true,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Only raises a flag here. Whoever observes refreshData performs the
                        // refresh.
                        RefreshFab(onClick = { refreshData.value = true })
                    }

                    // Clicking opens post creation with all four arguments null.
                    Box(
                        Modifier
                            .align(Alignment.End)
                            .simpleClickable {
                                Router.toCreatePost(null, null, null, null)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Two Animatables back the pulsing copy of the FAB icon; both start at 1.
                        val scale = remember { Animatable(1f) }
                        val alpha = remember { Animatable(1f) }

                        // Keyed on the remembered Animatable, so each loop starts once when this
                        // box enters composition and runs until it leaves. Each 1000ms cycle grows
                        // the copy from 1x to 1.3x and then restarts from 1x.
                        LaunchedEffect(scale) {
                            scale.animateTo(1.3f, infiniteRepeatable(tween(1000), RepeatMode.Restart))
                        }
                        // Runs alongside the scale loop with the same 1000ms timing, so the copy
                        // fades out fully as it reaches 1.3x and then restarts at full opacity.
                        LaunchedEffect(alpha) {
                            alpha.animateTo(0f, infiniteRepeatable(tween(1000), RepeatMode.Restart))
                        }

                        // The pulsing copy is drawn first, so the static icon and feather in the
                        // next Box sit on top of it.
                        Image(
                            painter = painterResource(R.drawable.ic_fab_add),
                            contentDescription = "",
                            modifier = Modifier
                                .size(56.dp)
                                .scale(scale.value)
                                .alpha(alpha.value)
                        )

                        Box {
                            Image(
                                painter = painterResource(R.drawable.ic_fab_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(56.dp)
                            )

                            // Inside scaling keeps the feather at its own size, centered within
                            // the 56dp icon, and never enlarges it.
                            Image(
                                painter = painterResource(R.drawable.ic_feather),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(56.dp),
                                contentScale = ContentScale.Inside
                            )
                        }
                    }
                }

                // Drawn last in the outer Box, so the indicator appears above the top bar and the
                // pager while a pull or reload is in progress.
                PullRefreshIndicator(
                    isRefreshing,
                    state,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = colorResource(R.color.pbdgreen_04)
                )
            }
        }

    override fun onPageReselected() {
        super.onPageReselected()
    }

    override fun onTabSelected() {}

    override fun onClick(view: View?) {}

    /**
     * Both collectors start once the view exists; the first only needs the fetch flow to run, so
     * it collects without handling the values.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        launchOnView { CmsRepository.fetchUserConfigs(UserContext.currentUserId(), false).collect() }

        // collectLatest cancels any previous handler when new user info arrives, and the filter
        // skips null values, so boards reload for each new non-null user info.
        launchOnView {
            UserContext.userRepo().userInfo()
                .filter { it != null }
                .collectLatest {
                    viewModel.loadBoards(true)
                }
        }

        // Ties to the view's lifecycle owner; the first completed load is what reveals the refresh
        // FAB.
        viewModel.observeFirstLoad(viewLifecycleOwner) {
            fabVisible.value = true
        }
    }
}
