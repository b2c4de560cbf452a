/*
 * Renders a profile picker as a single lazy list with a rounded top. The list starts with a pinned
 * header holding a handle bar, a title, a search field and an embedded Android filter view.
 * Profile rows and a load-state footer follow. Query, filter, click and retry events leave through
 * callbacks, while the data comes only from SelectProfileState. The composable keeps just a list
 * scroll state and an expanded flag. ListLoad reads the same scroll state to trigger paging and
 * toggles that flag, which the search field receives as dismissKeyboard.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.R
import pdb.app.base.wigets.filter.MultiFiltersView
import pdb.app.compose.ListLoad
import pdb.app.repo.profile.ProfileCard
import pdb.app.wording.R as WordingR

/**
 * Draws the picker from state and reports user actions outward. onFiltersChanged and
 * onSecondaryLoad are optional: a null filter callback is handed to the filter view as is, and a
 * null onSecondaryLoad makes the footer's retry do nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SelectProfileScreen(
    state: SelectProfileState,
    onProfileClick: (ProfileCard) -> Unit,
    onRequestQuery: (String, Boolean) -> Unit,
    onRequestLoadMore: () -> Unit,
    onFiltersChanged: ((List<MultiFiltersView.FilterItem>) -> Unit)? = null,
    onSecondaryLoad: (() -> Unit)? = null
) {
    val listState = rememberLazyListState()
    // Set to true by ListLoad's onScroll and back to false by its onDispose; read only as the
    // search field's dismissKeyboard argument.
    val expanded = remember { mutableStateOf(false) }

    // The list content lambda is remembered with state and four callbacks as keys, so it is
    // rebuilt only when one of them changes. onRequestLoadMore is not a key because only ListLoad
    // uses it. The nested scroll interop connection lets the list take part in nested scrolling
    // with an enclosing Android View.
    LazyColumn(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(top = 24.dp)
            .fillMaxSize()
            .background(
                color = colorResource(R.color.content_bg),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .nestedScroll(connection = rememberNestedScrollInteropConnection()),
        state = listState,
        content = remember<LazyListScope.() -> Unit>(
            state,
            onRequestQuery,
            onFiltersChanged,
            onProfileClick,
            onSecondaryLoad
        ) {
            {
                // The header stays pinned while profiles scroll beneath it. It repeats the sheet's
                // background color and rounded shape so rows passing under it stay hidden.
                stickyHeader("header") {
                    Column(
                        modifier = Modifier.background(
                            color = colorResource(R.color.content_bg),
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A 32 by 4 dp handle bar, centered, drawn in gray_01 at 10% alpha.
                        Box(
                            modifier = Modifier
                                .padding(vertical = 6.dp)
                                .width(32.dp)
                                .height(4.dp)
                                .align(alignment = Alignment.CenterHorizontally)
                                .background(
                                    color = colorResource(R.color.gray_01).copy(0.1F),
                                    shape = RoundedCornerShape(2.dp)
                                )
                        )
                        // A null state.title falls back to the default select-profile string.
                        val title = state.title ?: stringResource(id = WordingR.string.chemistry_select_profile)

                        Text(
                            modifier = Modifier
                                .align(alignment = Alignment.CenterHorizontally)
                                .padding(vertical = 8.dp, horizontal = 16.dp),
                            text = title,
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight(600),
                                color = colorResource(R.color.gray_01),
                                lineHeight = 22.4.sp,
                                letterSpacing = 0.48.sp,
                            )
                        )

                        // Confirming always sends true as the second argument to onRequestQuery,
                        // while typing passes the field's own fromUser flag through. Both lambdas
                        // are remembered on onRequestQuery, so they are recreated only when that
                        // callback changes.
                        SearchInput(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            hint = stringResource(id = WordingR.string.search_profile_search_hint_v2),
                            onConfirm = remember(onRequestQuery) {
                                { it: String ->
                                    onRequestQuery.invoke(it, true)
                                }
                            },
                            onQueryChange = remember(onRequestQuery) {
                                { query: String, fromUser: Boolean ->
                                    onRequestQuery.invoke(query, fromUser)
                                }
                            },
                            backgroundColor = AppColors.fieldBackground,
                            strokeColor = Color.Transparent,
                            hintColor = colorResource(R.color.gray_01).copy(alpha = 0.6f),
                            dismissKeyboard = expanded.value
                        )
                        val context = LocalContext.current
                        // remember has no keys here. The view, and the onFiltersChanged captured
                        // when it was built, persist as long as the header stays composed; a new
                        // callback passed in later is not assigned to it.
                        val view = remember {
                            MultiFiltersView(context).apply {
                                this.onFilterChanged = onFiltersChanged
                                setItemColors(
                                    activeBgColor = getColorCompat(context, R.color.pbdgreen_01),
                                    inActiveBgColor = getColorCompat(context, R.color.bg_03)
                                )
                            }
                        }

                        // LaunchedEffect(Unit) runs once, when filters first become non-empty
                        // during this composition. Later changes to a still non-empty list do not
                        // call setFilters again. An empty list never calls it at all.
                        if (state.filters.isNotEmpty()) {
                            LaunchedEffect(Unit) {
                                view.setFilters(items = state.filters)
                            }
                        }

                        // The factory returns the remembered instance, so recomposition reuses the
                        // same filter view rather than inflating a new one.
                        AndroidView(
                            factory = { view },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp)
                        )
                    }
                }
                // Each profile becomes one full-width cell, and tapping anywhere on the cell
                // reports that profile.
                items(state.profiles) { profile ->
                    ProfileCell(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                onProfileClick.invoke(profile)
                            },
                        profileItem = profile
                    )
                }
                // The footer after the last profile shows state.loadState with 24 dp of top
                // padding. Retry is routed to onSecondaryLoad when one is given.
                item {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                        NearbyContentBox.Content(
                            modifier = Modifier.align(alignment = Alignment.TopCenter),
                            loadState = state.loadState,
                            paddingValues = PaddingValues(top = 24.dp),
                            onRetry = { onSecondaryLoad?.invoke() }
                        )
                    }
                }
            }
        }
    )

    // ListLoad gets the same listState as the LazyColumn, with anchorIndex 1, and the
    // onRequestLoadMore callback. Its scroll and dispose callbacks drive the expanded flag read by
    // the search field.
    ListLoad(
        listState = listState,
        anchorIndex = 1,
        onRequestLoadMore = onRequestLoadMore,
        onDispose = { expanded.value = false },
        onScroll = { expanded.value = true }
    )
}
