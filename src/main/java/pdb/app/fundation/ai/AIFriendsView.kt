/*
 * Shows a tappable title above a horizontally scrolling strip of AI friend items, and handles taps
 * on those items. The view starts hidden and becomes visible only when showFriends gets a
 * non-empty list. bind must run first, because it stores the adapter and view model that
 * showFriends, refreshAdapter and the click handling use. bind also connects the adapter to the
 * RecyclerView with paging, handles follow and add-friend taps, and passes each FollowEvent from
 * EventBus to the adapter so follow state stays current.
 */
package pdb.app.fundation.ai

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pdb.app.base.R as BaseR
import pdb.app.base.router.Mention
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.PBDTextView
import pdb.app.fundation.R
import pdb.app.repo.ai.AIFriendAPIModel
import unnamed.AdapterItem
import unnamed.AddAiFriendItem
import unnamed.AiAuthor
import unnamed.ContentType
import unnamed.DisplayUtils
import unnamed.EventBus
import unnamed.FollowEvent
import unnamed.LoadRequest
import unnamed.PagerInterface
import unnamed.getColorCompat

class AIFriendsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : LinearLayout(context, attributeSet, style) {

    /**
     * Public, and bind gives it only a click action, never text.
     */
    val tvTitle = PBDTextView(context)
    private val recyclerView = RecyclerView(context)
    /**
     * Both fields stay null until bind, so showFriends and refreshAdapter do nothing before then
     * because of their safe calls.
     */
    private var viewModel: AIFriendAPIModel? = null
    private var adapter: AIFriendsAdapter? = null
    /**
     * Set by the owner. The add-friend tap opens the management screen only when this is non-null
     * and its source type equals ContentType.PROFILE.text.
     */
    var relatedSource: AIRelatedSource? = null

    init {
        // Stays hidden until showFriends receives a non-empty list.
        this.visibility = GONE
        this.orientation = VERTICAL
        tvTitle.textSize = 14f
        tvTitle.setTextColor(context.getColorCompat(BaseR.color.solid_whitetrans_60))
        tvTitle.setPadding(
            DisplayUtils.dpToPxSystemRounded(12),
            0,
            DisplayUtils.dpToPxSystemRounded(12),
            DisplayUtils.dpToPxSystemRounded(12),
        )

        this.addView(tvTitle, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        recyclerView.id = R.id.rvFriends
        recyclerView.setPadding(
            DisplayUtils.dpToPxSystemRounded(8),
            recyclerView.paddingTop,
            DisplayUtils.dpToPxSystemRounded(8),
            recyclerView.paddingBottom,
        )
        // Neither the list nor this layout clips, so items can draw into the 8dp side padding and
        // past the bounds while scrolling.
        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.clipChildren =  false
        this.clipToPadding = false

        addView(recyclerView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(
        viewModel: AIFriendAPIModel,
        lifecycleOwner: LifecycleOwner,
        adapter: AIFriendsAdapter,
        title: String?,
        onRequestCreatePost: (() -> Unit)? = null,
        loadMoreAction: (LoadRequest) -> Flow<UiEvent>,
    ) {
        this.adapter = adapter
        this.viewModel = viewModel

        // The title string is used as a route for Router.tryRoute, not as visible text. A null
        // title leaves the title without a click listener.
        title?.let { route ->
            tvTitle.setOnClickListener {
                openRoute(route)
            }
        }

        // The adapter is wrapped for load-more and bound to the owner's lifecycle; the loads only
        // page, and the owner's showFriends submits the whole list, which replaces the current one.
        recyclerView.adapter = adapter.withLoadMore(
            lifecycle = lifecycleOwner.lifecycle,
            needFooterEnd = false,
            autoFillResult = false,
            loadMoreAction = loadMoreAction,
        )

        adapter.setOnItemChildClickListener(object : PagerInterface {
            override fun onItemChildClick(baseAdapter: BaseAdapter<*>, view: View, position: Int) {
                // Follow-button tap: an already followed author opens the post composer with that
                // author pre-mentioned as "AIFriend". Otherwise the view model follows the author
                // and the optional callback runs. The return skips the add-item check below.
                if (view.id == R.id.followLayout) {
                    // A row that is not an AiAuthor is ignored.
                    val item = adapter.getItem(position) as? AiAuthor ?: return
                    if (item.isFollowed) {
                        Router.toCreatePost(
                            null,
                            null,
                            null,
                            null,
                            mentions = listOf(
                                Mention(
                                    item.id,
                                    item.name,
                                    "AIFriend",
                                    item.coverURL,
                                )
                            ),
                        )
                    } else {
                        viewModel.toggleFollow(item.id, true)
                        onRequestCreatePost?.invoke()
                    }
                    return
                }
                if (adapter.getItemAt(position) is AddAiFriendItem) {
                    lifecycleOwner.lifecycleScope.launch {
                        // Only a profile source is sent on as the "codee" extra. A null
                        // relatedSource or any other type ends the coroutine without navigating.
                        val relatedSource = relatedSource?.takeIf { relatedSource ->
                            relatedSource.source.type == ContentType.PROFILE.text
                        } ?: return@launch
                        context.startActivity(
                            Intent(context, ManageAIFriendsActivity::class.java).apply {
                                putExtra("codee", relatedSource)
                            }
                        )
                    }
                }
            }
        })

        // Runs in the owner's lifecycleScope, so it is cancelled with that lifecycle. Each call to
        // bind launches one more subscription.
        lifecycleOwner.lifecycleScope.launch {
            EventBus.subscribe {
                handleEvent(adapter, it)
            }
        }
    }

    fun showFriends(aiFriends: List<AdapterItem>) {
        // scrollToTopIfEmpty is passed as the submit callback, so it is called from the adapter's
        // submit rather than directly here.
        adapter?.submitDataListWithCallback(aiFriends) {
            scrollToTopIfEmpty()
        }
        // An empty list hides the whole view, title included.
        visibility = if (aiFriends.isEmpty()) GONE else VISIBLE
    }

    fun refreshAdapter() {
        // Reloads from the first page through the adapter and does nothing before bind.
        adapter?.reloadFromStart()
    }

    private fun openRoute(route: String) {
        Router.tryRoute(route)
    }

    private fun scrollToTopIfEmpty() {
        // Scrolls only when there are no items. With no adapter bound, the count is treated as 0.
        if ((adapter?.itemCount ?: 0) > 0) return
        recyclerView.scrollToPosition(0)
    }

    private fun handleEvent(adapter: AIFriendsAdapter, it: Any?) {
        // Only FollowEvent is handled, and every other bus event is ignored.
        when (it) {
            is FollowEvent -> {
                adapter.onFollowChanged(it)
            }
        }
    }
}
