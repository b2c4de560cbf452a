/*
 * Shows a bottom sheet listing users from InboxViewModel's message list, where each row can be
 * followed or opened as a chat. The companion's show stores the title in the arguments.
 * onCreateView inflates the binding. onViewCreated then sets the title, attaches the users adapter
 * followed by a footer, and starts two coroutines: one replaces the rows on every emission, the
 * other passes relation events to the adapter so follow states stay current. Taps on row children
 * go through onItemChildClick, which toggles follow through the helper or connects a chat.
 */
package pdb.app.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.FooterEndAdapter
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.UserContext
import pdb.app.inbox.databinding.FragmentSheetInboxUserListBinding
import pdb.app.profilebase.R
import pdb.app.profilebase.UsersAdapter
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import unnamed.EventBus
import unnamed.Loadable
import unnamed.PagerInterface
import unnamed.UserFollowHelper
import unnamed.UserRelationEvent
import unnamed.connectChat
import unnamed.disableBriefly
import unnamed.getViewModel
import unnamed.launch
import unnamed.onError
import unnamed.onFollowClick
import unnamed.showToast
import unnamed.withArgs

class UserListSheet : BaseBottomSheetDialogFragment(), PagerInterface {
    /**
     * Assigned in onCreateView; onViewCreated requires it to be non-null, so it must run after
     * inflation.
     */
    private var binding: FragmentSheetInboxUserListBinding? = null
    private val usersAdapter = UsersAdapter(showFollow = true)
    /**
     * Created on first use and shared by both follow paths in the click handler.
     */
    private val followHelper by lazy { UserFollowHelper() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentSheetInboxUserListBinding.inflate(
            layoutInflater, container, false
        ).also { binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        // With skipCollapsed set, a downward drag hides the sheet instead of stopping at a
        // collapsed height.
        behavior?.skipCollapsed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getViewModel(InboxViewModel::class.java, true)
        val binding = requireNotNull(binding)
        binding.tvTitle.text = requireArguments().getString(KEY_TITLE)
        binding.rvUsers.layoutManager = LinearLayoutManager(requireContext())
        // The footer row always comes after every user row.
        binding.rvUsers.adapter = ConcatAdapter(usersAdapter, FooterEndAdapter())
        usersAdapter.setOnItemChildClickListener(this@UserListSheet)

        launch {
            viewModel.getMessageListFlow()
                .onEach {
                    // Each emission replaces the adapter's whole list rather than appending a
                    // page.
                    usersAdapter.setItems(it)
                }
                .collect()
        }

        launch {
            EventBus.subscribe { e ->
                if (e is UserRelationEvent) {
                    // Events of any other type are ignored.
                    usersAdapter.onRelationEvent(e)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        val ctx = UserContext.current
        when (view.id) {
            R.id.userStateView -> {
                // Briefly disabling the view keeps a quick double tap from sending two follow
                // requests.
                view.disableBriefly(lifecycle)
                val item = usersAdapter.getItem(position) as UserItem
                // The id the callback hands back becomes followUser's uid, so this path can show
                // the follow toast.
                item.onFollowClick(view, ctx.userId) { userId ->
                    followUser(item = item, adapterPosition = position, uid = userId)
                }
                return
            }

            R.id.ivChat, R.id.ivFollowChatState -> {
                val item = usersAdapter.getItem(position) as UserItem
                view.disableBriefly(lifecycle)
                // For the combined button, a UserFollowStateView with chat not yet shown toggles
                // follow and returns. Otherwise, or if the cast fails, control falls through to
                // connecting a chat.
                if (view.id == R.id.ivFollowChatState) {
                    val followChatView = (view as? UserFollowStateView)
                    if (followChatView != null) {
                        // Until chat is shown, the combined button follows the user instead
                        if (!followChatView.isChatShown) {
                            launch {
                                // Toggles with the viewer's own id from UserContext and never
                                // shows the toast.
                                followHelper.toggleFollow(ctx.userId, item, position)
                            }
                            return
                        }
                    }
                }

                // Loading is switched on before connecting; onError switches it back off.
                launch {
                    (view as? Loadable)?.setLoading(true)
                    connectChat(item.id)
                }.onError {
                    (view as? Loadable)?.setLoading(false)
                }
            }
        }
    }

    private fun followUser(item: UserItem, adapterPosition: Int, uid: String) {
        launch {
            val result = followHelper.toggleFollow(uid, item, adapterPosition)
            // The toast appears only when the helper returns exactly "following".
            if (result == "following") {
                showToast(WordingR.string.open_notification_by_follow_alert_hint)
            }
        }
    }


    companion object {
        private const val KEY_TITLE = "title"

        fun show(fm: FragmentManager, title: String) {
            val fragment: DialogFragment = UserListSheet()
            // Keeping the title in arguments lets onViewCreated read it through requireArguments
            // after the fragment is recreated.
            fragment.withArgs {
                putString(KEY_TITLE, title)
            }
            fragment.show(fm, "UserListSheet")
        }
    }
}
