/*
 * Shows a bottom sheet for sharing a link. The caller's title and URL travel in the fragment
 * arguments and are read back by three actions: copy the URL, hand it to ShareLinks for other
 * apps, or open a chat with a listed friend that carries both the URL and the title. The friend
 * list is a horizontal RecyclerView fed by ShareToViewModel. Its state flow is collected in
 * onViewCreated, which pushes user lists into the adapter and switches between a loading
 * indicator, the list and an empty-state prompt. Every action ends by dismissing the sheet; for a
 * direct user this happens only once the view model's callback runs.
 */
package pdb.app.profilebase.share

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R.color
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.common.UserContext
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.profilebase.R
import pdb.app.profilebase.R.layout
import pdb.app.profilebase.databinding.SheetShareToBinding
import pdb.app.profilebase.mention.MentionAdapter
import pdb.app.repo.user.UserItem
import pdb.app.wording.R.string
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ShareLinks
import unnamed.copyToClipboard
import unnamed.SpanDecorator
import unnamed.StyledTypefaceSpan
import unnamed.getColorCompat
import unnamed.getOtherUser
import unnamed.launchInLifecycle
import unnamed.roundCornersDefault
import unnamed.runIfChanged

/**
 * Also serves as the click listener for the two share buttons and as the adapter's item-click
 * listener, so taps on friend rows arrive in onItemClick.
 */
class ShareToSheet : BaseBottomSheetDialogFragment(), View.OnClickListener,
    PagerInterface {

    companion object {
        // Opens the sheet (shareV2's ShareToSheet, in no file, read the same arguments)
        fun show(
            fm: FragmentManager,
            title: String,
            url: String,
            scene: String? = null,
            lifecycle: Lifecycle? = null
        ) {
            ShareToSheet().apply {
                // The keys written here are the ones read back through requireArguments() in
                // onClick and onItemClick; scene is stored only when given.
                arguments = Bundle().apply {
                    putString("shareContent", title)
                    putString("shareUrl", url)
                    if (scene != null) {
                        putString("scene", scene)
                    }
                }
            }.show(fm, "ShareToSheet")
        }
    }

    /**
     * Set in onCreateView; onViewCreated returns early if it is still null.
     */
    private var binding: SheetShareToBinding? = null

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so the same
     * instance outlives configuration changes.
     */
    private val viewModel by lazy { createViewModel() }

    private val mentionAdapter = MentionAdapter()

    private fun createViewModel(): ShareToViewModel {
        return ViewModelProvider(this)[ShareToViewModel::class.java]
    }

    /**
     * Builds the empty-state text: the no-friends message, two spaces, then the meet-new-friends
     * phrase. Three spans cover only that phrase: a clickable span that opens the bubble screen, a
     * weight-600 typeface based on the view's font (or Typeface.DEFAULT), and a green foreground
     * colour.
     */
    private fun buildEmptyText(emptyView: PBDTextView) {
        val builder = PBDTextView.PBDTextViewBuilder(
            rangeInvalidAction = { }
        )
        builder.append(getString(string.no_friends_yet))
        builder.append("  ")
        val spans = arrayOf<Any>(
            RouterURLSpan(
                "",
                interceptorClick = { PDBHybirdActivity.openBubble(requireContext()) },
            ),
            StyledTypefaceSpan(SpanDecorator.withFontWeight(emptyView.typeface ?: Typeface.DEFAULT, 600, false)),
            ForegroundColorSpan(getColorCompat(requireContext(), color.pbdgreen_04))
        )
        // start is taken before the phrase is appended so the spans cover only that phrase. For
        // example, with a 20-character prefix including the spaces and an 8-character phrase, the
        // spans run from 20 to 28.
        val start = builder.length
        builder.append(getString(string.meet_new_friends))
        for (span in spans) {
            builder.setSpan(span, start, builder.length, 17)
        }
        // Copied into an immutable SpannedString, so the view holds a fixed snapshot of the
        // builder's text and spans.
        emptyView.text = SpannedString(builder)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCopyLink -> {
                // A missing URL skips the copy, but the sheet still closes.
                val shareUrl = requireArguments().getString("shareUrl")
                if (shareUrl != null) {
                    context?.copyToClipboard(shareUrl)
                }
                dismissAllowingStateLoss()
            }
            R.id.bgShareToOthers -> {
                val shareUrl = requireArguments().getString("shareUrl")
                if (shareUrl != null) {
                    val context = context
                    if (context != null) {
                        // The view lifecycle is passed along with the context. The sheet is
                        // dismissed right after, whether or not the URL and context were present.
                        ShareLinks.INSTANCE.shareUrl(context, shareUrl, viewLifecycleOwner.lifecycle, null)
                    }
                }
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the returned root is added to the container by the
        // framework.
        val binding = SheetShareToBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.ivCopyLink.roundCornersDefault()
        binding.bgShareToOthers.roundCornersDefault()
        binding.ivCopyLink.setOnClickListener(this)
        binding.bgShareToOthers.setOnClickListener(this)
        binding.tvShareWithOthers.text = getString(string.share_to_others_app) + " \uD83E\uDD29"

        binding.rvFriends.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        // Captured once, so every load-more request uses the user context in place when the view
        // was created.
        val userContext = UserContext.current()
        // Wraps mentionAdapter with a loading item from item_share_to_user_loading. Whenever more
        // data is requested, the view model's observeState is called with the captured user
        // context and the view lifecycle owner.
        binding.rvFriends.adapter = mentionAdapter.withLoadMore(
            viewLifecycleOwner.lifecycle,
            needFooterEnd = false,
            loadingLayout = layout.item_share_to_user_loading,
            loadMoreAction = { viewModel.observeState(userContext, viewLifecycleOwner) }
        )
        mentionAdapter.setOnItemClickListener(this)
        // The empty view text is built only the first time it is shown
        var setupEmptyView = true

        // collectLatest cancels unfinished handling of an earlier state when a newer one arrives.
        launchInLifecycle {
            viewModel.state.collectLatest {
                it.users.runIfChanged {
                    val users = it ?: return@runIfChanged
                    // Emptiness is sampled before submitting, so the scroll to position 0 happens
                    // only for the first non-empty load. For example, itemCount 0 followed by 15
                    // users submitted scrolls to the top, while a later submission at itemCount 15
                    // keeps the position. The view check skips the scroll if the view is gone when
                    // the callback runs.
                    val isEmptyList = mentionAdapter.itemCount <= 0
                    mentionAdapter.submitDataListWithCallback(users) {
                        val currentView = this@ShareToSheet.view
                        if (isEmptyList && currentView != null) {
                            binding.rvFriends.scrollToPosition(0)
                        }
                    }
                }
                it.loadState.runIfChanged {
                    // Any state other than LOADING hides the loading indicator, EMPTY included.
                    if (it == LoadState.LOADING) {
                        showLoading()
                    } else {
                        dismissLoading()
                    }
                    if (it == LoadState.EMPTY) {
                        // setupEmptyView is a local captured by the collector, so the text is
                        // rebuilt once per view creation, not once per EMPTY state.
                        if (setupEmptyView) {
                            buildEmptyText(binding.emptyView)
                        }
                        setupEmptyView = false
                        binding.rvFriends.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                    } else {
                        // Every non-EMPTY state, LOADING included, shows the list and hides the
                        // empty view.
                        binding.rvFriends.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Rows are read as UserItem. Channel users already carry a chat channel, so they go
        // straight to chat with the other member's id, name and image, and null is passed where
        // the other branch passes a token.
        val item = mentionAdapter.getItem(position) as UserItem
        val shareUrl = requireArguments().getString("shareUrl")
        val shareContent = requireArguments().getString("shareContent")
        when (item) {
            is ShareToViewModel.ChannelUser -> {
                Router.toChat(
                    item.channel.type,
                    item.channel.id,
                    item.channel.getOtherUser()?.id,
                    null,
                    item.channel.getOtherUser()?.name,
                    item.channel.getOtherUser()?.image,
                    shareUrl = shareUrl,
                    shareContent = shareContent,
                    flags = 268435456
                )
                dismissAllowingStateLoss()
            }
            else -> {
                // Other users first go through shareWithUser. Its callback receives the channel
                // info, the target user and a token, opens the chat, dismisses the sheet and
                // returns true to the view model.
                viewModel.shareWithUser(item) { it ->
                    Router.toChat(
                        it.chatChannelInfo.type,
                        it.chatChannelInfo.channelID,
                        it.targetUser.id,
                        it.token,
                        it.targetUser.name(),
                        it.targetUser.coverUrl(),
                        shareUrl = shareUrl,
                        shareContent = shareContent,
                        flags = 268435456
                    )
                    dismissAllowingStateLoss()
                    true
                }
            }
        }
    }
}
