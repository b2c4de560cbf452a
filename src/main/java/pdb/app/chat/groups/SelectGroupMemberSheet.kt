/*
 * Shows a bottom sheet listing group members and reports the one the user taps. The list shows
 * search results when there are any, and otherwise the manager list, both read from the view
 * model's uiState. Tapping a row posts a selection event on EventBus, tagged with a key taken from
 * the arguments, and then closes the sheet. The view model is loaded in onViewCreated from the
 * "groupID" argument. The header's loading flag is switched on and off by the ListLoad callbacks.
 */
package pdb.app.chat.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.compose.ListLoad
import unnamed.EventBus
import unnamed.MemberItem as GroupMemberItem
import unnamed.SelectMemberResult as MemberSelectedEvent
import unnamed.getViewModel

class SelectGroupMemberSheet : BaseBottomSheetDialogFragment() {
    /**
     * Resolved on first use with activityModel = true; the same instance feeds the composed list
     * and the load calls in onViewCreated.
     */
    private val viewModel by lazy {
        getViewModel(ManageGroupInfoViewModel::class.java, activityModel = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(context = requireContext())
        // Ties disposal of the composition to the view tree's lifecycle, so the Compose content is
        // torn down when the fragment's view is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // Recomposes on each new uiState while the lifecycle is at least STARTED, which is the
            // library default.
            val state = viewModel.uiState.collectAsStateWithLifecycle().value
            val listState = rememberLazyListState()
            // Kept across recompositions and shared by the header and the ListLoad callbacks; it
            // starts as false.
            val isLoading = remember {
                mutableStateOf(false)
            }
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(top = 24.dp)
                    .fillMaxSize()
                    .background(
                        colorResource(R.color.content_bg),
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .nestedScroll(rememberNestedScrollInteropConnection()),
            ) {
                // The fixed key keeps the header pinned at the top while the members scroll
                // beneath it.
                stickyHeader(key = "header") {
                    SelectGroupMemberHeader(
                        fragment = this@SelectGroupMemberSheet,
                        loading = isLoading
                    )
                }
                // A null searchMemberList falls back to managerList, but an empty non-null search
                // list shows no rows. On tap, the event key is the "codee" argument, or
                // "group_member" if it is absent. The event is posted before
                // dismissAllowingStateLoss, which closes the sheet even after state has been
                // saved.
                items(
                    items = state.searchMemberList ?: state.managerList,
                    itemContent = { member ->
                        GroupMemberItem(
                            null,
                            userModel = member,
                            modifier = Modifier
                                .clickable(
                                    onClick = {
                                        EventBus.post(
                                            MemberSelectedEvent(
                                                member = member,
                                                key = requireArguments().getString("codee") ?: "group_member",
                                            )
                                        )
                                        dismissAllowingStateLoss()
                                    },
                                ),
                        ) {}
                    },
                )
                // The footer is the last row, after every member row.
                item(
                    content = {
                        SelectGroupMemberFooter()
                    },
                )
            }
            // With threshold 1, onScroll sets the loading flag and onDispose clears it;
            // onRequestLoadMore has an empty body.
            ListLoad(
                listState = listState,
                threshold = 1,
                onRequestLoadMore = {
                },
                onDispose = {
                    isLoading.value = false
                },
                onScroll = {
                    isLoading.value = true
                },
            )
        }
        return composeView
    }

    /**
     * The body is empty, so this sheet applies no bottom padding through this hook; the list uses
     * navigationBarsPadding instead.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
        // Intentionally empty.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If "groupID" is missing, the method returns here, so observeSearch and loadManagers are
        // never called.
        viewModel.load(
            id = requireArguments().getString("groupID") ?: return,
        )
        viewModel.observeSearch(viewLifecycleOwner)
        viewModel.loadManagers(viewLifecycleOwner)
    }
}
