/*
 * Shows a title above a two-column grid of friend-making cards, and hides itself when there is
 * nothing to show. bind() keeps the "potentials" and "instantChats" cards and drops unknown types.
 * It also folds every "bubble" and "planePlane" card into one combined "bubblePaper" card. The
 * nested Adapter maps each card's type string to a view type, a holder and a grid span. Each
 * holder opens a hybrid page, records analytics and, for bubbles and instant chats, may first ask
 * for notification permission. Clicks report back through one shared callback, which is set with
 * syncCallback.
 */
package pdb.app.personality.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumBubbles
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.fundation.BubbleEntranceView
import pdb.app.fundation.InstantChatEntranceView
import pdb.app.fundation.PaperAirplaneEntranceView
import pdb.app.repo.typology.Card
import pdb.app.repo.typology.MakeFriendsData
import pdb.app.wording.R
import unnamed.ActivityHolder
import unnamed.Analytics
import unnamed.NotificationPermissionDialog
import unnamed.dpToPxSystemRounded
import unnamed.findActivity

class MakeFriendsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(context, attributeSet, style) {
    class Adapter : BaseAdapter<Card>() {
        abstract class Holder(view: View, adapter: Adapter) : BaseViewHolder<Card>(view, adapter) {
            /**
             * Every card gets match-parent width, wrap-content height, 4dp margins on both sides
             * and an 8dp bottom margin, so neighbouring cards in the grid are spaced 8dp apart.
             */
            init {
                val lp = RecyclerView.LayoutParams(-1, -2)
                lp.marginStart = dpToPxSystemRounded(4)
                lp.marginEnd = dpToPxSystemRounded(4)
                lp.bottomMargin = dpToPxSystemRounded(8)
                view.layoutParams = lp
            }
        }

        class AirPaperPlaneHolder(
            val paperPlaneView: PaperAirplaneEntranceView,
            val adapter: Adapter
        ) : Holder(paperPlaneView, adapter) {
            init {
                attachClickListener(paperPlaneView)
            }

            /**
             * The card's own targetLink is opened. The elvis branch opens the default plane page
             * when targetLink is null. Tracking and the shared callback then run in either case.
             */
            override fun onItemClick(view: View, position: Int) {
                super.onItemClick(view, position)
                adapter.getItem(position).targetLink?.let {
                    PDBHybirdActivity.openUrl(itemContext, it)
                } ?: let {
                    PDBHybirdActivity.openPlane(itemContext)
                }
                Analytics.track("planeClick")
                adapter.callback?.invoke()
            }

            override fun bindDataWithPayloads(data: Card, position: Int, payloads: MutableList<Any>?) {
                paperPlaneView.setText(data.title)
            }
        }

        class BubbleHolder(val bubbleEntranceView: BubbleEntranceView, val adapter: Adapter) :
            Holder(bubbleEntranceView, adapter) {
            /**
             * The click listener is set once in init and has no position. So the link of the most
             * recently bound card is cached here and read when the view is clicked.
             */
            private var targetLink: String? = null

            override fun bindDataWithPayloads(data: Card, position: Int, payloads: MutableList<Any>?) {
                bubbleEntranceView.withTitle(data.title)
                    .setSubTitle(data.description)
                targetLink = data.targetLink
            }

            init {
                bubbleEntranceView.setOnClickListener {
                    // Intercept event here to request notification permission for bubbling
                    val rationale = itemContext.getString(R.string.open_notification_by_bubbling)
                    // If no BaseActivity can be found from the item's context, the click is
                    // dropped entirely: nothing opens, nothing is tracked and the callback is not
                    // invoked.
                    val launcher = (itemContext.findActivity() as? BaseActivity)?.permissionLauncher
                        ?: return@setOnClickListener
                    // When requestNotification returns true, the click ends here. Only a
                    // "bubbleClick" event with showNotify is recorded, no page is opened and the
                    // callback is not invoked.
                    if (NotificationPermissionDialog.requestNotification(
                            itemContext,
                            rationale,
                            launcher,
                            true
                        )
                    ) {
                        Analytics.track("bubbleClick") {
                            putBoolean("showNotify", true)
                        }
                        return@setOnClickListener
                    }

                    targetLink?.let {
                        PDBHybirdActivity.openUrl(itemContext, it)
                    } ?: let {
                        PDBHybirdActivity.openBubble(itemContext)
                    }
                    Analytics.track("bubbleClick")
                    adapter.callback?.invoke()
                }
            }
        }

        class InstantChatHolder(
            val instantChatEntranceView: InstantChatEntranceView,
            val adapter: Adapter
        ) : Holder(instantChatEntranceView, adapter) {
            init {
                // The click only goes through requestNotifications. This holder opens no page
                // itself.
                instantChatEntranceView.onClick = {
                    requestNotifications(this)
                }
            }

            override fun bindDataWithPayloads(data: Card, position: Int, payloads: MutableList<Any>?) {
                instantChatEntranceView.bindCard(data)
            }

            companion object {
                /**
                 * If notifications are already enabled, the shared callback runs and the result is
                 * false. Otherwise the user is asked through the current activity and the result
                 * is true. The result is false with no request when the current activity is not a
                 * BaseActivity.
                 */
                fun requestNotifications(holder: InstantChatHolder): Boolean {
                    return if (NotificationManagerCompat.from(holder.itemContext)
                            .areNotificationsEnabled()
                    ) {
                        holder.adapter.callback?.invoke()
                        false
                    } else {
                        (ActivityHolder.current() as? BaseActivity)?.let { a ->
                            NotificationPermissionDialog.requestNotification(
                                a,
                                permissionLauncher = a.permissionLauncher,
                                force = true
                            )
                            true
                        } ?: false
                    }
                }
            }
        }

        class BubblePaperPlaneHolder(val wrapper: LinearLayout, val adapter: Adapter) :
            Holder(wrapper, adapter) {
            val bubbleView: BubbleEntranceView
            val paperPlaneView: PaperAirplaneEntranceView

            companion object {
                fun onPlaneClick(holder: BubblePaperPlaneHolder, view: View) {
                    // A null clickable position makes the click do nothing. Otherwise the link
                    // comes from the nested paperPlane card, not from the combined card itself.
                    holder.getClickablePosition()?.also {
                        holder.adapter.getItem(it).paperPlane?.targetLink?.let { t ->
                            PDBHybirdActivity.openUrl(holder.itemContext, t)
                        } ?: let {
                            PDBHybirdActivity.openPlane(holder.itemContext)
                        }
                        Analytics.track("planeClick")
                        holder.adapter.callback?.invoke()
                    }
                }

                /**
                 * Uses the same permission gate as BubbleHolder. Once past it, tracking and the
                 * shared callback run before the branch below, so they fire even when the premium
                 * sheet is shown instead of a page.
                 */
                fun onBubbleClick(holder: BubblePaperPlaneHolder, bubble: BubbleEntranceView, view: View) {
                    // Intercept event here to request notification permission for bubbling
                    val rationale = holder.itemContext.getString(R.string.open_notification_by_bubbling)
                    val launcher = (holder.itemContext.findActivity() as? BaseActivity)?.permissionLauncher
                        ?: return
                    if (NotificationPermissionDialog.requestNotification(
                            holder.itemContext,
                            rationale,
                            launcher,
                            true
                        )
                    ) {
                        Analytics.track("bubbleClick") {
                            putBoolean("showNotify", true)
                        }
                        return
                    }

                    Analytics.track("bubbleClick")
                    holder.adapter.callback?.invoke()

                    // A bubble whose subtitle is not visible leads to the premium bubbles
                    // subscription sheet, shown on the current activity's fragment manager. A
                    // visible subtitle opens the nested bubble card's link, or the default bubble
                    // page when that link is null.
                    val willShowNotClickable = !bubble.isSubTitleVisible
                    if (willShowNotClickable) {
                        (ActivityHolder.current() as? BaseActivity)?.supportFragmentManager?.also { fm ->
                            Track.trackPremiumShow("more_bubble")
                            BillingSubscriberFragment.show(fm, PremiumBubbles())
                        }
                    } else {
                        holder.getClickablePosition()?.also {
                            holder.adapter.getItem(it).bubble?.targetLink?.let { t ->
                                PDBHybirdActivity.openUrl(holder.itemContext, t)
                            } ?: let {
                                PDBHybirdActivity.openBubble(holder.itemContext)
                            }
                        }
                    }
                }
            }

            /**
             * Both child views are built in code, with the bubble added before the plane. The
             * layout params set here are only a starting point, because bind rewrites them for
             * each card's mode.
             */
            init {
                wrapper.orientation = LinearLayout.VERTICAL
                bubbleView = BubbleEntranceView(itemContext).apply {
                    setOnClickListener {
                        onBubbleClick(this@BubblePaperPlaneHolder, this, it)
                    }
                }
                paperPlaneView = PaperAirplaneEntranceView(itemContext)
                wrapper.addView(bubbleView, LinearLayout.LayoutParams(-1, -2))
                wrapper.addView(
                    paperPlaneView,
                    LinearLayout.LayoutParams(
                        -1, -2
                    ).apply {
                        topMargin = dpToPxSystemRounded(8)
                    })
                paperPlaneView.setOnClickListener { onPlaneClick(this, it) }
            }

            override fun bindDataWithPayloads(data: Card, position: Int, payloads: MutableList<Any>?) {
                // The titles come from the nested cards, and an absent one becomes empty. The
                // subtitle uses the combined card's own description, which bind copies from the
                // first bubble or plane card it met.
                bubbleView.withTitle(data.bubble?.title.orEmpty()).setSubTitle(data.description)
                paperPlaneView.setText(data.paperPlane?.title.orEmpty())
                // Holders are reused, so each branch resets every field the other branch changes.
                // In vertical mode the two views are stacked at full width with an 8dp gap above
                // the plane. In horizontal mode each view has width 0 and weight 1, so they split
                // the row equally, and the 4dp end margin plus the 4dp start margin make an 8dp
                // gap.
                if (data.verticalMode) {
                    wrapper.orientation = LinearLayout.VERTICAL
                    bubbleView.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = -1
                        weight = 0f
                        marginEnd = 0
                    }
                    paperPlaneView.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = -1
                        weight = 0f
                        topMargin = dpToPxSystemRounded(8)
                        marginStart = 0
                    }
                } else {
                    wrapper.orientation = LinearLayout.HORIZONTAL
                    bubbleView.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = 0
                        weight = 1f
                        marginEnd = dpToPxSystemRounded(4)
                    }
                    paperPlaneView.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = 0
                        weight = 1f
                        topMargin = 0
                        marginStart = dpToPxSystemRounded(4)
                    }
                }
            }
        }

        class RecommendFriendHolder(
            val recommendFriendsView: RecommendFriendsView,
            val adapter: Adapter
        ) :
            Holder(recommendFriendsView, adapter) {
            override fun bindDataWithPayloads(data: Card, position: Int, payloads: MutableList<Any>?) {
                // The holder's lifecycle is passed with the card so the friends view can tie its
                // work to it.
                recommendFriendsView.bindCard(data, lifecycle)
            }
        }

        /**
         * The numbers here must match the cases in onCreateViewHolder. An unknown type maps to 0,
         * and creating a holder for 0 throws. bind only ever produces "potentials", "instantChats"
         * and "bubblePaper" items.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position).type) {
                "bubble" -> 2
                "potentials" -> 3
                "instantChats" -> 4
                "bubblePaper" -> 5
                "planePlane" -> 1
                else -> 0
            }
        }

        /**
         * This one callback is shared by every holder. The holders read it at click time, so a
         * value set after the holders exist still applies.
         */
        var callback: (() -> Unit)? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<Card> {
            return when (viewType) {
                1 -> AirPaperPlaneHolder(PaperAirplaneEntranceView(context), this)
                2 -> BubbleHolder(BubbleEntranceView(context), this)
                3 -> RecommendFriendHolder(RecommendFriendsView(context), this)
                4 -> InstantChatHolder(InstantChatEntranceView(context), this)
                5 -> BubblePaperPlaneHolder(LinearLayout(context), this)
                else -> throw RuntimeException("unsupported card type")
            }
        }
    }

    var syncCallback: (() -> Unit)? = null
        set(value) {
            field = value
            // Mirrors the value into the adapter, which is where the holders look for it.
            adapter.callback = value
        }
    val tvTitle = ContentTitleView(context)
    private val recyclerView = RecyclerView(context)
    private val adapter = Adapter()

    init {
        // Turning off clipping here and on the grid lets cards draw past their own bounds and into
        // the padding.
        clipChildren = false
        clipToPadding = false
        // A generated id gives the grid an identity, which Android needs in order to save and
        // restore a view's state.
        recyclerView.id = View.generateViewId()

        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        // The grid has two spans. A "potentials" card always fills a row. A "bubblePaper" card
        // fills a row in horizontal mode and takes half a row in vertical mode. Every other card
        // takes half a row. For example, when an instantChats card exists, bind sets verticalMode,
        // so the combined card can share a row with the chat card.
        recyclerView.layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = adapter.getItem(position)
                    return when (item.type) {
                        "bubblePaper" -> if (item.verticalMode) 1 else 2
                        "potentials" -> 2
                        else -> 1
                    }
                }
            }
        }
        recyclerView.adapter = adapter
        orientation = VERTICAL
        tvTitle.setPadding(
            dpToPxSystemRounded(8),
            tvTitle.paddingTop,
            dpToPxSystemRounded(8),
            tvTitle.paddingBottom
        )
        addView(tvTitle, LayoutParams(-1, -2))
        addView(recyclerView, LayoutParams(-1, -2))
        // Keeps the existing left, top and right padding and sets a 40dp bottom padding below the
        // grid.
        setPadding(
            paddingLeft, paddingTop, paddingRight, dpToPxSystemRounded(40)
        )
    }

    /**
     * Worked example: cards [potentials, bubble, instantChats, planePlane] give the kept list
     * [potentials, instantChats]. The combined card comes from the bubble, carries the plane as
     * paperPlane and has mixIndex 1. The final list is therefore [potentials, bubblePaper with
     * verticalMode true, instantChats].
     */
    fun bind(data: MakeFriendsData?, lifecycle: Lifecycle) {
        if (data != null && data.cards.isNotEmpty()) {
            val allCards = mutableListOf<Card>()
            var mixCard: Card? = null
            var mixIndex = 0
            var showInstantChat = false
            data.cards.forEachIndexed { index, card ->
                when (card.type) {
                    "bubble" -> {
                        // The first bubble or plane card becomes the base of the combined card.
                        // Its fields, including its description and targetLink, stay on the
                        // combined card.
                        if (mixCard == null) {
                            mixCard = card
                            mixIndex = allCards.size
                        }
                        // A later card of the same type replaces the nested one, so only the last
                        // bubble and the last plane are shown.
                        mixCard = mixCard!!.copy(
                            bubble = card
                        )
                    }

                    "planePlane" -> {
                        if (mixCard == null) {
                            mixCard = card
                            mixIndex = allCards.size
                        }
                        mixCard = mixCard!!.copy(
                            paperPlane = card
                        )
                    }

                    "potentials", "instantChats" -> {
                        allCards.add(card)
                        if (card.type == "instantChats") {
                            showInstantChat = true
                        }
                    }
                }
            }
            // The index is the number of kept cards before the first bubble or plane card, so
            // dropped cards do not shift it, and it is clamped to the current size to stay a
            // valid insert position. For example, with cards [unknown, unknown, bubble] and
            // nothing else kept, mixIndex is 0, so the card goes in at 0.
            mixCard?.also { c ->
                allCards.add(
                    mixIndex.coerceAtMost(
                        allCards.size
                    ), c.copy(
                        type = "bubblePaper",
                        verticalMode = showInstantChat
                    )
                )
            }
            adapter.setItems(allCards)
            // Visibility is set again on every bind. Data whose cards all have unknown types
            // leaves an empty list, and the view is then hidden even though the data was not
            // empty.
            visibility = if (adapter.itemCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            tvTitle.tvTitle.text = data.title
        } else {
            // Null data and data with no cards both hide the whole view. The title and the adapter
            // items are left as they were.
            visibility = View.GONE
        }
    }
}
