/*
 * Builds the search header of the chat list: a remembered ChatsSearchHeader view hosted through
 * AndroidView, with a loading indicator below it while search is open. The header's callbacks
 * drive the tab's view model and the shared searchVisible flag. That flag in turn decides whether
 * the friends flow is collected and the spinner is shown. The header's measured height is written
 * to searchHeaderHeight for other list code to read.
 */
package pdb.app.inbox.chats

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pdb.app.base.R as appBaseR
import unnamed.KeyboardUtils
import unnamed.LoadState
import unnamed.loadingView

class SearchHeaderItem {

    @Composable
    fun LazyItemScope.searchHeaderItem(
        context: Context,
        tab: HomeChatsV2Tab,
        searchVisible: MutableState<Boolean>,
        coroutineScope: CoroutineScope,
        lazyListState: LazyListState,
        searchHeaderHeight: MutableIntState,
    ) {
        // remember keeps one view instance across recompositions, so the setup lambdas capture the
        // parameters from the first composition only.
        val searchHeader = remember {
            ChatsSearchHeader(context).apply {
                // A search asks the view model for results, and a network search also closes the
                // soft keyboard while a local-only search leaves it open. Cancel hides the search
                // area and refreshes the list.
                setup(
                    onSearch = { query, showOnLocal, showOnNetwork ->
                        tab.inboxChatsViewModel.search(query, showOnLocal, showOnNetwork)
                        if (showOnNetwork) KeyboardUtils.closeSoftKeyboard(tab.activity)
                    },
                    onCancel = {
                        searchVisible.value = false
                        tab.inboxChatsViewModel.refresh()
                    },
                    onSearchButtonClicked = {
                        searchVisible.value = true
                        coroutineScope.launch {
                            // scrollToItem suspends, so it is launched in the passed scope; index
                            // 1 is a fixed position in the lazy list.
                            lazyListState.scrollToItem(1)
                        }
                    },
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AndroidView(
                factory = { searchHeader },
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged {
                        // onSizeChanged reports pixels, so searchHeaderHeight holds the header's
                        // height in px and updates on every resize.
                        searchHeaderHeight.intValue = it.height
                    }
            )
            if (searchVisible.value) {
                // Collecting inside this branch means the friends flow is observed only while
                // search is visible.
                val state = tab.inboxChatsViewModel.friendsFlow.collectAsState()
                // The spinner expands in while the friends state is LOADING and shrinks away on
                // any other state.
                AnimatedVisibility(
                    visible = state.value.state == LoadState.LOADING,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                    content = {
                        loadingView(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .align(Alignment.CenterHorizontally),
                            color = colorResource(appBaseR.color.gray_02),
                        )
                    },
                )
            }
        }
    }

}
