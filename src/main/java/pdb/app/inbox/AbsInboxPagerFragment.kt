/*
 * Base for inbox list screens that subclasses give a stateFlow of UI events. On view creation it
 * wires pull-to-refresh, error retry, back navigation and a RecyclerView fed by the InboxAdapter
 * wrapped with load-more. The load-more action passes stateFlow on and ends the refresh spinner
 * once a state is no longer LOADING. The item's more button opens a one-entry delete popup.
 * Choosing delete opens a confirm dialog whose delete button calls removeChannelMember on the view
 * model. The award-thank button launches thankAward with the item's id.
 */
package pdb.app.inbox

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent
import app.base.ui.popup.MenuPopup
import pdb.app.base.wigets.StateLayout
import pdb.app.inbox.adapter.InboxAdapter
import pdb.app.inbox.databinding.FragmentInboxPagerBinding
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.repo.inbox.InboxMessage
import unnamed.InboxItem as Message
import pdb.app.wording.R.string
import unnamed.CommonDialog
import unnamed.ViewBindingDelegate as FragmentViewBindingDelegate
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.getColorCompat

abstract class AbsInboxPagerFragment :
    BaseUserCommentFragment<InboxViewModel>(R.layout.fragment_inbox_pager, InboxViewModel::class.java, true),
    PagerInterface {
    val adapter = InboxAdapter()
    /**
     * Built by BindingFactory so the binding targets the content child when the root is a
     * StateLayout.
     */
    protected val binding by FragmentViewBindingDelegate(BindingFactory())

    /**
     * Only read inside the load-more action, where it decides when the refresh indicator is
     * dismissed.
     */
    protected abstract val stateFlow: Flow<UiEvent>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A manual refresh runs the same two steps as the first load below: the subclass hook,
        // then a reload of the adapter from its first page.
        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
            adapter.reloadFromStart()
        }
        onRefresh()
        adapter.reloadFromStart()
        // Retry after an error asks the adapter to load again and does not call onRefresh.
        binding.stateLayout.setOnErrorRetryClick {
            refreshAdapter()
        }
        binding.appTopBar.setClickListener {
            // Only the back button reacts; other top bar clicks are ignored.
            if (it.id == pdb.app.base.R.id.nav_back) {
                parentFragmentManager.popBackStack()
            }
        }
        binding.rvInbox.layoutManager = LinearLayoutManager(requireContext())
        adapter.setOnItemChildClickListener(this)
        binding.rvInbox.setAdapter(
            adapter.withLoadMore(
                lifecycle = lifecycle,
                autoFillResult = false,
                loadMoreAction = {
                    stateFlow.onEach {
                        // While the state is LOADING the spinner keeps going. Any other state,
                        // such as a finished or failed load, stops it.
                        if (it.loadState != LoadState.LOADING) {
                            // finishRefresh touches views, so it is moved to the main thread
                            // whatever dispatcher the flow emits on.
                            withContext(Dispatchers.Main) {
                                hideRefreshIndicator()
                            }
                        }
                    }
                },
            ),
        )
    }

    protected fun hideRefreshIndicator() {
        binding.refreshLayout.finishRefresh()
    }

    override fun onItemChildClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int,
    ) {
        // Clicks from any other adapter type are ignored.
        if (adapter !is InboxAdapter) {
            return
        }
        if (view.id == R.id.ivMore) {
            val menuComment = adapter.getItem(position)
            showMoreMenu(view, menuComment as Message, position)
        } else if (view.id == R.id.inboxAwardThank) {
            (this.adapter.getItem(position) as? InboxMessage)?.id?.let {
                launchWithLifecycle { thankAward(it, viewModel) }
            }
        }
    }

    private fun showMoreMenu(
        view: View,
        message: Message,
        position: Int
    ) {
        MenuPopup(view.context).run {
            val menus = listOf(
                MenuPopup.Menu(
                    id = pdb.app.base.R.id.common_delete,
                    text = view.context.getString(string.common_delete),
                    icon = pdb.app.base.R.drawable.ic_delete_bin,
                    color = view.context.getColorCompat(pdb.app.base.R.color.sematic_error)
                )
            )
            // The listener gets the clicked menu view, and showDeleteDialog checks its id before
            // acting.
            showMenus(menus, listener = {
                showDeleteDialog(view.context, this@AbsInboxPagerFragment, message, position, it)
            }).showAt(view)
        }
    }

    private fun refreshAdapter() {
        adapter.requestLoad(true)
    }

    // Binds to the content child when the fragment root is wrapped in a StateLayout.
    private class BindingFactory : (Fragment) -> FragmentInboxPagerBinding {
        /**
         * If findContentChild returns null, the binding falls back to the root view itself.
         */
        override fun invoke(fragment: Fragment): FragmentInboxPagerBinding {
            return if (fragment.requireView() is StateLayout) {
                val view = (fragment.requireView() as StateLayout).findContentChild() ?: fragment.requireView()
                FragmentInboxPagerBinding.bind(view)
            } else {
                FragmentInboxPagerBinding.bind(fragment.requireView())
            }
        }
    }

    companion object {
        private fun showDeleteDialog(
            context: Context,
            fragment: AbsInboxPagerFragment,
            message: Message,
            position: Int,
            v: View,
        ) {
            // Menu views with any other id open no dialog.
            if (v.id == pdb.app.base.R.id.common_delete) {
                val title = context.getString(string.alert_prceed_deleted)
                val content = context.getString(string.alert_proceed_delete_content)
                // Both dialog buttons go to onDeleteClicked, which acts only on the delete id, so
                // cancel removes nothing.
                CommonDialog(context = context, title = title, content = content, buttonListener = {
                    onDeleteClicked(fragment, message, position, it)
                }).setButtons(listOf(
                    CommonDialog.DialogButton(
                        id = pdb.app.base.R.id.common_cancel,
                        text = context.getString(string.common_cancel),
                    ),
                    CommonDialog.DialogButton(
                        id = pdb.app.base.R.id.common_delete,
                        text = context.getString(string.common_delete),
                        textColor = context.getColorCompat(pdb.app.base.R.color.sematic_error),
                    ),
                )).show()
            }
        }

        private fun onDeleteClicked(
            fragment: AbsInboxPagerFragment,
            message: Message,
            position: Int,
            v: View,
        ) {
            if (v.id == pdb.app.base.R.id.common_delete) {
                // The adapter position is passed along with the item's id and source.
                fragment.viewModel.removeChannelMember(
                    id = message.id,
                    annotationType = message.source(),
                    pos = position,
                )
            }
        }
    }

}
