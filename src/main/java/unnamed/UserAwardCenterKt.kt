/*
 * Renders a user award center with Jetpack Compose. On compact widths a three-tab pager switches
 * between ranking, received and sent pages, with a floating card over it that calls
 * onAwardMySelfClick; wider layouts show only the received page under a titled top bar. Each page
 * reads a nullable state from its own flow on UserAwardCenterViewModel and draws nothing until
 * that state is non-null, then collects the state's pager into lazy paging items. Each list starts
 * with a PagingItem header item, followed by one row or card per loaded item, and null entries are
 * skipped. The tab row and pager share one PagerState, so tapping a tab animates the pager and
 * swiping moves the tab selection.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.user.award.UserAwardCenterViewModel
import pdb.app.wording.R as WordingR

/**
 * isCompactWidth picks the whole layout: true gives tabs, pager and floating card, false gives the
 * received page alone; initialTab only matters in the compact branch.
 */
@Composable
fun UserAwardCenterScreen(
    isCompactWidth: Boolean,
    viewModel: UserAwardCenterViewModel,
    initialTab: String? = null,
    onBackClick: () -> Unit,
    onAwardMySelfClick: () -> Unit
) {
    // The top bar gets a 16.dp bottom gap and a title only when the width is not compact, and the
    // bottom bar slot is left empty.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = colorResource(id = R.color.window_bg),
        topBar = {
            AppTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (isCompactWidth) 0.dp else 16.dp)
                    .background(color = colorResource(id = R.color.content_bg)),
                title = {
                    if (!isCompactWidth) Text(text = stringResource(id = WordingR.string.award_tab_received))
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // The icon is rotated by 90 degrees to serve as the back control, and it
                        // has no content description.
                        UnfoldMoreIcon(
                            modifier = Modifier.rotate(90f),
                            tint = colorResource(id = R.color.text_color),
                            contentDescription = null
                        )
                    }
                }
            )
        },
        bottomBar = {}
    ) { innerPadding ->
        if (isCompactWidth) {
            // The Box stacks the tabbed Column and the floating Card, so the Card can be aligned
            // to the bottom end over the pager.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The top padding comes from the Scaffold, but the bottom padding comes from the
                // navigation bar insets rather than from innerPadding.
                Column(
                    modifier = Modifier.padding(
                        top = innerPadding.calculateTopPadding(),
                        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The context is captured here because stringResource is composable and cannot
                    // be called inside the remember lambda below, while getString can.
                    val context = LocalContext.current
                    val scope = rememberCoroutineScope()

                    // Only the exact string "received" opens page 1, so null, "ranking" or "sent"
                    // all start on page 0. The page count lambda returns 3, which must match the
                    // three tab titles and the three when branches below.
                    val pagerState = rememberPagerState(initialPage = if (initialTab == "received") 1 else 0) { 3 }

                    // The titles are resolved once and kept across recompositions; their order
                    // (ranking, received, sent) must match pager pages 0, 1 and 2.
                    val tabTitles = remember {
                        listOf(
                            context.getString(WordingR.string.award_tab_ranking),
                            context.getString(WordingR.string.award_tab_received),
                            context.getString(WordingR.string.award_tab_sent)
                        )
                    }

                    // The selected tab follows pagerState.currentPage, so a swipe in the pager
                    // also moves the tab selection without extra state.
                    TabRow(
                        selectedTabIndex = pagerState.currentPage,
                        modifier = Modifier
                            .background(color = colorResource(id = R.color.content_bg))
                            .padding(bottom = 16.dp)
                            .wrapContentSize(),
                        containerColor = colorResource(id = R.color.content_bg),
                        indicator = { tabPositions -> TabRowDefaults.SecondaryIndicator(modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]), color = colorResource(id = R.color.primary_color)) },
                        divider = {}
                    ) {
                        // Each tab click launches animateScrollToPage in the composition's
                        // coroutine scope, because that call suspends while the pager animates.
                        tabTitles.forEachIndexed { index, title ->
                            Tab(
                                selected = index == pagerState.currentPage,
                                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                                text = { Text(text = title, style = MaterialTheme.typography.titleMedium) },
                                selectedContentColor = colorResource(id = R.color.primary_color),
                                unselectedContentColor = colorResource(id = R.color.sub_text_color)
                            )
                        }
                    }

                    // The page index is always 0 to 2 given the page count of 3, so the when needs
                    // no else branch.
                    HorizontalPager(state = pagerState) { page ->
                        when (page) {
                            0 -> AwardRankingPage(viewModel = viewModel)
                            1 -> AwardReceivedPage(viewModel = viewModel)
                            2 -> AwardSentPage(viewModel = viewModel)
                        }
                    }
                }
                // 悬浮按钮
                Card(
                    onClick = { onAwardMySelfClick() },
                    modifier = Modifier.padding(end = 8.dp, bottom = 98.dp).align(Alignment.BottomEnd),
                    colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.content_bg)),
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 4.dp, bottomEnd = 4.dp, bottomStart = 20.dp),
                    elevation = CardDefaults.elevatedCardElevation()
                ) { BubbleAward() }
            }
        } else {
            // The wide layout uses the same top and bottom padding rule as the compact Column but
            // shows only the received page, with no tabs and no floating card.
            Box(
                modifier = Modifier.padding(
                    top = innerPadding.calculateTopPadding(),
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                ),
                contentAlignment = Alignment.TopStart
            ) { AwardReceivedPage(viewModel = viewModel) }
        }
    }
}

@Composable
fun AwardRankingPage(viewModel: UserAwardCenterViewModel) {
    // A null ranking state makes the page return early and draw nothing; the page composes again
    // when the flow emits a non-null value.
    val state = viewModel.rankingFlow.collectAsState().value ?: return
    val lazyPaging = state.rankingUserPager.flow.collectAsLazyPagingItems()
    val rankIcons = remember { listOf("\ud83e\udd47", "\ud83e\udd48", "\ud83e\udd49") }

    LazyColumn(modifier = Modifier.background(color = colorResource(id = R.color.content_bg))) {
        // The header item stays the first entry of the column whatever the item count is,
        // including zero.
        item { PagingItem(modifier = Modifier, lazyPagingItems = lazyPaging) { RankListTitle() } }

        // Reading lazyPaging[idx] can trigger loading of further pages; a null placeholder renders
        // no row for that index.
        items(count = lazyPaging.itemCount) { idx ->
            lazyPaging[idx]?.let { user ->
                ClickableUserRow(
                    itemKey = user,
                    title = {
                        Text(text = user.user.name(),
                             color = colorResource(R.color.text_color),
                             style = MaterialTheme.typography.bodyLarge,
                             maxLines = 1,
                             overflow = TextOverflow.Ellipsis)
                    },
                    onPrefix = {
                        if (idx < 3) {
                            // The rank comes from the list position: idx 0 to 2 show rankIcons[0]
                            // to [2], and idx 3 shows the text "4". This relies on the pager
                            // delivering users in rank order.
                            Text(text = rankIcons[idx], style = MaterialTheme.typography.titleMedium)
                        } else {
                            Text(text = "${idx + 1}", softWrap = false,
                                 style = MaterialTheme.typography.titleMedium)
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                    },
                    onExtra = {
                        AwardReceivedCount(value = user.points)
                    }
                )
            }
        }

        // The trailing spacer leaves 32.dp of space after the last ranked user.
        item { Spacer(modifier = Modifier.height(height = 32.dp)) }
    }
}

@Composable
fun AwardReceivedPage(viewModel: UserAwardCenterViewModel) {
    // As on the ranking page, a null received state renders nothing until the flow emits a
    // non-null value.
    val state = viewModel.receivedFlow.collectAsState().value ?: return
    val lazy = state.receivedAwardPager.flow.collectAsLazyPagingItems()

    // A fixed three-column grid, so each award card takes one third of the width minus the 16.dp
    // gaps.
    LazyVerticalGrid(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        columns = GridCells.Fixed(3),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // GridItemSpan(3) makes the header fill the whole row instead of one column.
        item(span = { GridItemSpan(3) }) { PagingItem(modifier = Modifier, lazyPagingItems = lazy) { RankListTitle() } }

        items(count = lazy.itemCount) { idx ->
            lazy[idx]?.let { entity ->
                ElevatedCard(
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.card_bg)),
                    shape = RoundedCornerShape(12.dp),
                    elevation = CardDefaults.outlinedCardElevation()
                ) {
                    Column(
                        modifier = Modifier.padding(top = 12.dp, start = 12.dp, end = 16.dp, bottom = 18.dp).fillMaxWidth(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The award bubble sits centred in its own padded column, above the
                        // left-aligned text.
                        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) { BubbleAward() }

                        // With a blank award name, only the user name is shown, on up to two
                        // lines; otherwise the bold award name and the user name each take one
                        // line.
                        if (entity.award.name.isBlank()) {
                            Text(text = entity.user.name(), style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        } else {
                            Text(text = entity.award.name, style = TextStyle(fontWeight = FontWeight.Bold, fontSize = 17.sp), maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(text = entity.user.name(), fontSize = 17.sp, modifier = Modifier.padding(top = 4.dp), maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
        }

        // The full-width footer is added only when the paged list holds at least one item, so a
        // list with itemCount 0 shows just the header.
        if (lazy.itemCount > 0) {
            item(span = { GridItemSpan(3) }) { ReceivedAwardItem(state = state) }
        }
    }
}

@Composable
fun AwardSentPage(viewModel: UserAwardCenterViewModel) {
    // A null sent state renders nothing until the flow emits a non-null value.
    val state = viewModel.sentFlow.collectAsState().value ?: return
    val lazy = state.pager.flow.collectAsLazyPagingItems()

    LazyColumn(modifier = Modifier.background(color = colorResource(R.color.content_bg))) {
        item {
            // The header here passes no title content, unlike the ranking and received pages.
            PagingItem(modifier = Modifier, lazyPagingItems = lazy)
        }

        items(count = lazy.itemCount) { idx ->
            lazy[idx]?.let { entity ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                ) {
                    // This text column and the AwardSentCount below both use weight 1f, so they
                    // split the row width evenly.
                    Column(modifier = Modifier.weight(weight = 1f)) {
                        // A resource type ending in "_reply", such as "post_reply", shows only the
                        // recipient line on up to two lines; any other type shows the award name
                        // and then the recipient line, one line each.
                        if (entity.resource.type.endsWith("_reply")) {
                            Text(text = stringResource(WordingR.string.sent_to_x, entity.receiver.name()), style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        } else {
                            Text(text = entity.award.name, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(text = stringResource(WordingR.string.sent_to_x, entity.receiver.name()), style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                    AwardSentCount(entity = entity, modifier = Modifier.weight(weight = 1f))
                }
            }
        }

        // The trailing spacer leaves 32.dp of space after the last sent entry.
        item { Spacer(modifier = Modifier.height(height = 32.dp)) }
    }
}
