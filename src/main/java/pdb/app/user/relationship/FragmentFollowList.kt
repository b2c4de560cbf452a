/*
 * Shows a paged list of users for one user id: accounts followed (followState 0), followers (1),
 * or AI friends loaded through a search request (any other value), as set by the newInstance
 * arguments. onViewCreated picks one of two lazily built adapters. It wires that adapter's
 * load-more callback to the matching view-model fetch, then collects the matching view-model flow
 * into the adapter's items. Relation and follow events from the EventBus update the adapters in
 * place. Child clicks start follow or chat actions; when the "tag" argument is true, the tapped
 * user is also posted as a MentionPickedEvent and the screen closes via a back press.
 */
package pdb.app.user.relationship

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.common.track.Track
import pdb.app.fundation.ai.AIFriendFollowAdapter
import pdb.app.profilebase.UsersAdapter
import pdb.app.repo.user.UserItem
import pdb.app.user.R
import pdb.app.user.databinding.FragmentFollowListBinding
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.AdapterItem
import unnamed.FollowEvent
import pdb.app.base.wigets.LoadingView
import unnamed.PagerInterface
import unnamed.RelationEvent
import unnamed.MentionPickedEvent
import unnamed.ViewBindingDelegate
import unnamed.connectChat
import unnamed.disableBriefly
import unnamed.onFollowClick
import unnamed.isAnonymous
import unnamed.toLoadStateView
import unnamed.withArgs
import pdb.app.profilebase.R as ProfileR

class FragmentFollowList : BaseUserFragment<UserFollowListViewModel>(
    R.layout.fragment_follow_list,
    UserFollowListViewModel::class.java,
    true
), PagerInterface {
    companion object {
        /**
         * The arguments are read back in onViewCreated and the lazy fields: "uid" is required,
         * "followState" selects the list kind, and "tag" turns on the pick-to-mention mode.
         */
        fun newInstance(userId: String, followState: Int, tag: Boolean): Fragment {
            return FragmentFollowList().withArgs {
                putString("uid", userId)
                putInt("followState", followState)
                putBoolean("tag", tag)
            }
        }
    }

    // Binds to the content view when the root is wrapped in a StateLayout
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // If the root is a StateLayout with no contentView, the binding falls back to the root
        // view itself.
        if (root is StateLayout) {
            FragmentFollowListBinding.bind(root.contentView ?: fragment.requireView())
        } else {
            FragmentFollowListBinding.bind(fragment.requireView())
        }
    }
    /**
     * Defaults to false when the argument is absent, so the list acts as a plain follow list with
     * no picking.
     */
    private val tag by lazy {
        requireArguments().getBoolean("tag", false)
    }
    /**
     * Shared by the following and follower modes; tag is passed through as disableInnerClick.
     */
    private val usersAdapter by lazy {
        UsersAdapter(
            showFollow = true,
            disableInnerClick = tag
        )
    }
    private val aiAdapter by lazy {
        AIFriendFollowAdapter(tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing uid fails fast, before any adapter is attached.
        val userId = requireArguments().getString("uid")
            ?: throw IllegalArgumentException("you must provider a userId for follow list".toString())
        val followState = requireArguments().getInt("followState")
        binding.followList.layoutManager = LinearLayoutManager(requireContext())

        when (followState) {
            0 -> {
                // Each load-more request calls fetchFollowingUser for this user; the rows
                // themselves are filled by the followingLive collector further down.
                binding.followList.adapter = usersAdapter.withLoadMore(
                    lifecycle,
                    autoFillResult = false,
                    needFooterEnd = false,
                    resultCollect = stateLayout.toLoadStateView()
                ) {
                    val value = userId
                    viewModel.fetchFollowingUser(value)
                }
                usersAdapter.setOnItemChildClickListener(this)
            }

            1 -> {
                binding.followList.adapter = usersAdapter.withLoadMore(
                    lifecycle,
                    autoFillResult = false,
                    needFooterEnd = false,
                    resultCollect = stateLayout.toLoadStateView()
                ) {
                    val value = userId
                    viewModel.fetchFanUser(value)
                }
                usersAdapter.setOnItemChildClickListener(this)
            }

            else -> {
                // Every followState other than 0 or 1 uses the AI adapter, which pages through
                // initSearchRequest.
                binding.followList.adapter = aiAdapter.withLoadMore(
                    lifecycle,
                    autoFillResult = false,
                    needFooterEnd = false,
                    resultCollect = stateLayout.toLoadStateView()
                ) {
                    val value = userId
                    viewModel.initSearchRequest(value)
                }
                aiAdapter.setOnItemChildClickListener(this)
            }
        }

        // Emissions with a null value are skipped, so the list keeps its current items.
        launchWithLifecycle {
            when (followState) {
                0 -> viewModel.followingLive.collect {
                    it.value?.let { it1 ->
                        usersAdapter.setItems(it1)
                    }
                }

                1 -> viewModel.fanLive.collect {
                    it.value?.let { it1 ->
                        usersAdapter.setItems(it1)
                    }
                }

                // collectLatest drops unfinished handling of an older page when a newer one
                // arrives, and only AdapterItem entries are handed to the AI adapter.
                2 -> viewModel.pageRequestFlow.collectLatest {
                    it.value?.let { it1 ->
                        aiAdapter.setItems(it1.filterIsInstance<AdapterItem>())
                    }
                }
            }
        }

        // relation event
        launchWithLifecycle {
            // Both event types are routed in every mode, so a RelationEvent updates the users list
            // and a FollowEvent updates the AI list.
            EventBus.subscribe {
                when (it) {
                    is RelationEvent -> usersAdapter.onRelationEvent(it)

                    is FollowEvent -> aiAdapter.onFollowChanged(it)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        when {
            view.id == ProfileR.id.userStateView -> {
                // A brief disable blocks repeated taps while the follow request is under way.
                view.disableBriefly(lifecycle)
                val item = usersAdapter.getItem(position) as UserItem
                // The callback gets the target uid, skips tracking for anonymous items, and passes
                // the position so the view model can update that row.
                item.onFollowClick(view, userContext.userId) { uid ->
                    if (!item.isAnonymous) {
                        Track.trackUserFollowList(item.id)
                    }
                    viewModel.follow(uid, item, position)
                }
            }

            view.id == ProfileR.id.ivChat || view.id == ProfileR.id.ivFollowChatState -> {
                val item = usersAdapter.getItem(position) as UserItem
                view.disableBriefly(lifecycle)
                // invokeOnCompletion clears the loading state whether connectChat finishes,
                // throws, or is cancelled with the lifecycle.
                launchWithLifecycle {
                    (view as? LoadingView)?.setLoading(true)
                    connectChat(item.id)
                }.invokeOnCompletion {
                    (view as? LoadingView)?.setLoading(false)
                }
            }
        }
        // Reached after any child click, including the follow and chat taps above; only picking
        // mode continues.
        if (tag.not()) return
        if (adapter is UsersAdapter) {
            usersAdapter.itemAt(position)?.let {
                EventBus.post(MentionPickedEvent(it))
            }
        } else if (adapter is AIFriendFollowAdapter) {
            (aiAdapter.itemAt(position) as? UserItem)?.let {
                EventBus.post(MentionPickedEvent(it))
            }
        }
        // Closes the picker once a user has been chosen.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
