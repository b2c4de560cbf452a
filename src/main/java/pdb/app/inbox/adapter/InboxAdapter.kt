/*
 * Binds inbox entries to three row layouts: message rows, a static history divider, and a fallback
 * row for anything else. Message rows fill a fixed header with covers, titles, timestamp, icon and
 * content. They then swap a single extension view inside extendContainer according to the
 * message's target type. Extension views leaving a row go into a ViewPool shared by the adapter
 * and keyed by view id, so other rows can reuse them. Expanded state lives in the adapter's
 * expandedKeys set, and clicks on read-more or the award-thank chip change state and call
 * notifyItemChanged so the row rebinds; the chip alone is refreshed through payload 1.
 */
package pdb.app.inbox.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.util.Linkify
import android.text.SpannedString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pools
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.inbox.databinding.ItemInboxBaseMesasgeBinding
import pdb.app.inbox.databinding.ItemInboxHistoryDividerBinding
import pdb.app.inbox.databinding.ItemUnknownMessageBinding
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.collections.CollectionItem2
import pdb.app.repo.inbox.InboxMessage
import pdb.app.repo.inbox.SourceContent
import pdb.app.repo.profile.ProfileCard
import unnamed.AdapterItem
import unnamed.CommentItem as AwardablePost
import unnamed.BoardState
import unnamed.DividerStyle
import unnamed.Logger3
import unnamed.InboxItem as Message
import unnamed.PlayStoreLauncher
import unnamed.ProfileListsItem
import unnamed.ReadMoreMode
import unnamed.TimeFormatter
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import unnamed.toColorStateList
import unnamed.dpToPxRounded as toDp
import unnamed.dpToPxSystemRounded as toDpRounded
import unnamed.dpToPx as toDpf
import pdb.app.inbox.R as InboxR
import pdb.app.wording.R as WordingR

/**
 * The optional divider style is read once per MessageViewHolder, in its init block, to restyle
 * that row's divider; when null the layout's own divider is left as inflated.
 */
class InboxAdapter(
    val divider: DividerStyle? = null
) : BaseAdapter<AdapterItem>() {
    // Recycles the extension views of message rows, keyed by view id
    class ViewPool(
        private val maxPoolSize: Int = 4
    ) {
        /**
         * One SimplePool per view id, created on first release; acquire on an id never released
         * returns null, as does an emptied pool, and the caller then builds a fresh view.
         */
        private val pools = ArrayMap<Int, Pools.SimplePool<View>>()
        fun acquire(viewType: Int): View? {
            return pools[viewType]?.acquire()
        }

        fun release(viewType: Int, view: View) {
            if (pools[viewType] == null) {
                pools[viewType] = Pools.SimplePool(maxPoolSize)
            }
            // SimplePool.release drops the view when the pool already holds maxPoolSize instances
            // (4 by default), and throws IllegalStateException if the same instance is released
            // while it is still pooled.
            pools[viewType]!!.release(view)
        }
    }

    /**
     * Shared by every MessageViewHolder of this adapter, so an extension view removed from one row
     * can be reattached in another.
     */
    private val viewPool = ViewPool()
    /**
     * Holds keys from getItemKey, so for messages expansion follows the message id rather than the
     * row position and survives items shifting; non-message rows fall back to their position
     * string.
     */
    private val expandedKeys = HashSet<String>()

    /** Whether the message at [position] shows its whole content (messages are keyed by id). */
    fun isExpanded(position: Int): Boolean = getItemKey(position) in expandedKeys

    /**
     * Flips membership: remove returns false when the key was absent, and only then is it added.
     * The full rebind that follows has no payload, so bindDataWithPayloads runs expand or collapse
     * on tvContent.
     */
    fun toggleExpand(position: Int) {
        val key = getItemKey(position)
        if (!expandedKeys.remove(key)) expandedKeys.add(key)
        notifyItemChanged(position)
    }
    override fun getItemKey(position: Int): String {
        val element = getItemAt(position)
        if (element is Message) {
            return element.id
        }
        // Non-message items are keyed by position, so their key changes whenever they move.
        return position.toString()
    }

    private val linkParser = ReadMoreMode()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterItem> {
        // View types come from getItemViewType: 2 builds a message row, 1 a history divider, and
        // every other value, including 0, the unknown-message fallback.
        return when (viewType) {
            1 -> {
                HistoryDivider(
                    ItemInboxHistoryDividerBinding.inflate(layoutInflater(), parent, false),
                    this
                )
            }
            2 -> {
                return MessageViewHolder(
                    ItemInboxBaseMesasgeBinding.inflate(
                        layoutInflater(), parent, false
                    ), this
                )
            }
            else -> UnknownViewHolder(
                ItemUnknownMessageBinding.inflate(
                    layoutInflater(), parent, false
                ), this
            )
        }
    }

    override fun getItemViewType(
        position: Int
    ): Int {
        // Only InboxMessage instances get type 2; every other item maps to 0 and is shown by
        // UnknownViewHolder.
        return when (this.getItem(position)) {
            is InboxMessage -> 2
            else -> 0
        }
    }

    /**
     * Shows a fixed layout; bind leaves it untouched, so nothing in it depends on the item.
     */
    internal class HistoryDivider(
        binding: ItemInboxHistoryDividerBinding,
        adapter: InboxAdapter
    ) : BaseViewHolder<AdapterItem>(binding.getRoot(), adapter) {
        override fun bind(
            data: AdapterItem,
            position: Int
        ) {
        }
    }

    internal class MessageViewHolder(
        private val binding: ItemInboxBaseMesasgeBinding,
        private val adapter: InboxAdapter
    ) : BaseViewHolder<AdapterItem>(binding.getRoot(), adapter) {
        override fun bindDataWithPayloads(
            data: AdapterItem,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            // Requires a Message; any other item throws ClassCastException here. Every header view
            // below is set or reset on each full bind, because a recycled holder may still show
            // another message.
            data as Message
            val messageUser = data.users().firstOrNull()
            // A first user with id "0" marks a system message, which gets a built-in icon instead
            // of a cover image.
            val systemUser = messageUser?.id == "0"
            // Null means the message has no award-thank chip; true and false pick the thanked and
            // not-yet-thanked styles.
            val showAwardThank = data.isAwardThanked()
            if (showAwardThank != null) {
                val thankView = ensureAwardThankView()
                thankView.setVisibility(View.VISIBLE)
                if (showAwardThank) {
                    thankView.icon.setImageResource(R.drawable.ic_heart_filled)
                    thankView.textView.setText(WordingR.string.inbox_award_thanked)
                    thankView.textView.setTextColor(thankView.context.getColorCompat(R.color.pbdgreen_04))
                    // The cast relies on ensureAwardThankView having installed a
                    // MaterialShapeDrawable. Thanked style: filled green, no stroke.
                    val shapeDrawable = thankView.getBackground() as MaterialShapeDrawable
                    shapeDrawable.setStrokeWidth(0f)
                    shapeDrawable.setFillColor(thankView.context.getColorCompat(R.color.pbdgreen_01).toColorStateList())
                } else {
                    thankView.icon.setImageResource(R.drawable.ic_heart)
                    thankView.icon.setImageTintList(thankView.context.getColorCompat(R.color.pbdgreen_04).toColorStateList())
                    thankView.textView.setText(WordingR.string.inbox_award_thank)
                    thankView.textView.setTextColor(thankView.context.getColorCompat(R.color.pbdgreen_04))
                    // Not-thanked style: a 1dp outline in the stroke color set at creation, with a
                    // transparent fill.
                    val drawable = thankView.getBackground() as MaterialShapeDrawable
                    drawable.setStrokeWidth(1.toDpf())
                    drawable.setFillColor(Color.TRANSPARENT.toColorStateList())
                }
            }
            // Hides a chip left over from a previous binding; rows that never created one have
            // nothing to hide.
            if (showAwardThank == null) awardThankView?.setVisibility(View.GONE)
            // Payload 1 only refreshes the award-thank state
            if (payloads?.firstOrNull() == 1) {
                // notifyItemChanged(position, 1) from the award-thank click arrives here, and the
                // rest of the row keeps what the last full bind set.
                return
            }
            (if (systemUser) {
                // System branch: gray border, gray tint and CENTER_INSIDE so the small system icon
                // is not cropped. The if expression yields a Glide request that is sent into
                // ivMainCover after both branches.
                binding.ivMainCover.setBackgroundResource(InboxR.drawable.bg_border_1_gray5_fill)
                binding.ivMainCover.setImageTintList(
                    ColorStateList.valueOf(
                        itemContext.getColorCompat(
                            R.color.gray_05
                        )
                    )
                )
                binding.ivMainCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                Glide.with(itemContext).load(R.drawable.ic_system).dontTransform()
            } else {
                // The user branch clears the background and tint the system branch may have left
                // on this recycled view, then loads the first user's cover cropped.
                binding.ivMainCover.setBackground(null)
                binding.ivMainCover.setImageTintList(null)
                binding.ivMainCover.setScaleType(ImageView.ScaleType.CENTER_CROP)
                adapter.imageLoader().load(data.users().firstOrNull()?.coverUrl()).centerCrop()
            }).into(binding.ivMainCover)
            val mainCoverSize: Int
            // Two or more users: the second cover replaces the subtitle and the main cover shrinks
            // to 27dp. One user or none: 34dp, and the subtitle goes through setTextOrHide.
            if (data.users().size > 1) {
                (adapter.imageLoader().load(data.users().getOrNull(1)?.coverUrl()))
                    .into(binding.ivSecondCover)
                binding.ivSecondCover.setVisibility(View.VISIBLE)
                binding.tvUserSubtitle.setVisibility(View.GONE)
                mainCoverSize = 27.toDp(itemContext)
            } else {
                binding.tvUserSubtitle.setTextOrHide(data.userSubTitle())
                binding.ivSecondCover.setVisibility(View.GONE)
                mainCoverSize = 34.toDp(itemContext)
            }
            // Layout params are replaced only when the size differs from the current width, which
            // avoids a relayout on every bind; before the first layout the width is 0, so the
            // first bind always sets them.
            if (mainCoverSize != binding.ivMainCover.getWidth()) {
                val layoutParams = binding.ivMainCover.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.width = mainCoverSize
                layoutParams.height = mainCoverSize
                binding.ivMainCover.setLayoutParams(layoutParams)
            }
            // The title is built from the message using the text view, the context and whether the
            // current user is premium.
            binding.tvUserTitle.setText(
                data.userTitle(
                    binding.tvUserTitle,
                    itemContext,
                    UserContext.current().isPremium()
                )
            )
            binding.tvTitle.setText(data.title(itemContext))
            binding.tvTimestamp.setText(TimeFormatter.formatTimestamp(itemContext, data.timestamp()))
            (if (adapter.isExpanded(position)) {
                binding.tvContent.expand()
            } else {
                binding.tvContent.collapse()
            })
            // Unknown messages show a fixed text and an update button in the extension area, then
            // return before the icon, target and award logic. The button's id, layoutInboxUnknown,
            // sends its clicks to the Play Store branch of onItemClick.
            if (data.isUnknownMessage()) {
                binding.tvContent.setText(WordingR.string.inbox_unknown_message)
                binding.tvContent.setVisibility(View.VISIBLE)
                binding.tvTitle.setVisibility(View.GONE)
                binding.ivIcon.setVisibility(View.GONE)
                binding.extendContainer.setVisibility(View.VISIBLE)
                // The creator runs only when no view with this id is in the container or the pool.
                obtainChildView(InboxR.id.layoutInboxUnknown) { ->
                    val cardView = PBDTextView(itemContext)
                    cardView.setAllCaps(true)
                    cardView.setText(WordingR.string.common_update)
                    cardView.setGravity(Gravity.CENTER)
                    cardView.setBackgroundResource(R.color.bg_03)
                    cardView.setTextColor(resolveThemeColor(R.color.gray_03))
                    cardView.setTextSize(15f)
                    val padding = 8.toDp(itemContext)
                    cardView.setPadding(
                        cardView.getPaddingLeft(),
                        padding,
                        cardView.getPaddingRight(),
                        padding
                    )
                    // Registered once at creation, so a pooled or reused button keeps this
                    // listener.
                    attachClickListener(cardView)
                    cardView
                }
                // The chip may have been made visible above; unknown messages never show it.
                awardThankView?.setVisibility(View.GONE)
                return
            }
            binding.tvTitle.setVisibility(View.VISIBLE)
            binding.ivIcon.setVisibility(View.VISIBLE)
            // These four drawables keep their own colors, so their tint is cleared; every other
            // icon is tinted green.
            binding.ivIcon.setImageTintList(
                if (data.icon() == R.drawable.ic_system_approve || data.icon() == R.drawable.ic_system_decline
                    || data.icon() == R.drawable.ic_system_alert || data.icon() == R.drawable.ic_award_colorful) {
                    null
                } else {
                    ColorStateList.valueOf(itemContext.getColorCompat(R.color.pbdgreen_04))
                }
            )
            adapter.imageLoader()
                .load(data.icon())
                .into(binding.ivIcon)
            // Each target type picks one extension view through obtainChildView. The profile,
            // board, subcategory and post casts are non-null, so a missing or differently typed
            // target object throws, while collection and text fall back to the unknown-message
            // string.
            when (data.targetType()) {
                "collection" -> {
                    var collectionItem = data.targetContentObj() as CollectionItem2?
                    val collectionName = collectionItem?.name() ?: itemContext.getString(WordingR.string.inbox_unknown_message)
                    bindText(collectionName, position)
                }
                "profile" -> {
                    val profile = data.targetContentObj<Any>() as ProfileCard
                    bindProfile(profile, position)
                }
                "board" -> {
                    val boardInbox = data.targetContentObj<Any>() as BoardState
                    bindBoard(boardInbox, position)
                }
                "text" -> {
                    val feedbackText= data.targetContentObj() as SourceContent?
                    val text = feedbackText?.content ?: itemContext.getString(WordingR.string.inbox_unknown_message)
                    bindText(text, position)
                }
                "subcategory" -> {
                    val subcategory = data.targetContentObj<Any>() as ProfileListsItem
                    bindSubcategory(subcategory, position)
                }
                "analysis", "analysis_reply", "post", "post_reply" -> {
                    val postText = data.targetContentObj<Any>() as AwardablePost
                    // Update Content
                    binding.tvContent.setText(data.content())
                    // Content is hidden when null or empty: isEmpty() gives null for null content,
                    // and != false is true for both null and true.
                    binding.tvContent.setVisibility( if (data.content()?.isEmpty() != false) View.GONE else View.VISIBLE)
                    bindComment(postText, position)
                    // Returns so the setTextOrHide at the end does not overwrite the content set
                    // here.
                    return
                }
                else -> {
                    // No extension view for this target: return the current one to the pool
                    if (binding.extendContainer.childCount > 0) {
                        // The container never holds more than one child, so removing index 0
                        // empties it; the view is pooled under its own id for the next row that
                        // needs that kind.
                        val child = binding.extendContainer.getChildAt(0)
                        binding.extendContainer.removeViewAt(0)
                        adapter.viewPool.release(child.id, child)
                    }
                    binding.extendContainer.setVisibility(View.GONE)
                }
            }
            // Applies to every target type that reaches this point; post types returned earlier
            // after setting the content themselves.
            binding.tvContent.setTextOrHide(data.content())
        }

        /**
         * Builds "author:content" as spans; for example, author x and rich content y give "x:y".
         * If appending the author prefix throws, runCatching skips the rest of the prefix and the
         * content is still appended. It shares the tvInboxMessageReferText id with bindText, so a
         * quote view pooled by a text row can serve a post row.
         */
        fun bindComment(postMessage: AwardablePost, position: Int) {
            val builder = PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {})
            runCatching {
                builder.append(postMessage.authorUsername())
                builder.append(":")
            }
            builder.append(postMessage.richContent())
            // SpannedString takes an immutable copy of the builder's text and spans before it is
            // set on the view.
            val textContent = SpannedString(builder)
            // With empty text the container is hidden, but its current child stays in place,
            // unpooled, until the next obtainChildView.
            binding.extendContainer.setVisibility( if (textContent.length <= 0) View.GONE else View.VISIBLE)
            if (textContent.length > 0) {
                obtainChildView(InboxR.id.tvInboxMessageReferText) { ->
                    val cardView = PBDTextView(itemContext)
                    // Two lines with an end ellipsis keep the quote short, and web URLs become
                    // links.
                    cardView.setMaxLines(2)
                    cardView.autoLinkMask = Linkify.WEB_URLS
                    cardView.setEllipsize(TextUtils.TruncateAt.END)
                    val padding = 8.toDp(cardView.context)
                    cardView.setTextSize(15f)
                    cardView.roundCornersDp(4)
                    cardView.setBackgroundResource(R.color.window_bg)
                    cardView.setTextColor(cardView.context.getColorCompat(R.color.gray_03))
                    cardView.setPadding(padding, padding, padding, padding)
                    cardView
                }.let { view ->
                    (view as PBDTextView).setText(textContent)
                }
            }
        }

        /**
         * Belongs to this holder and is created at most once; after creation it stays in the row's
         * layout and is only shown or hidden.
         */
        private var awardThankView: AwardThankView? = null
        /**
         * Adds the chip to the root ConstraintLayout below tvTitle, then constrains tvContent
         * below the chip, so the content sits under the chip.
         */
        fun ensureAwardThankView(): AwardThankView {
            var thankView = awardThankView
            if (thankView == null) {
                thankView = AwardThankView(itemContext)
                thankView.id = InboxR.id.inboxAwardThank
                // Its id, inboxAwardThank, routes clicks to the branch in onItemClick that marks
                // the message thanked.
                attachClickListener(thankView)
                // Only the corner size and stroke color are fixed here; stroke width and fill are
                // set on each bind.
                thankView.setBackground(MaterialShapeDrawable().apply {
                    setCornerSize(14.toDpf())
                    setStrokeColor(itemContext.getColorCompat(R.color.pbdgreen_04).toColorStateList())
                })
                awardThankView = thankView
                binding.root.addView(
                    thankView,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topToBottom = InboxR.id.tvTitle
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = 12.toDpRounded()
                        topMargin = 8.toDpRounded()
                    }
                )
                // Runs after addView, so the id that tvContent now points at belongs to a child of
                // the same ConstraintLayout.
                binding.tvContent.setLayoutParams(
                    (binding.tvContent.getLayoutParams() as ConstraintLayout.LayoutParams).apply {
                        topToBottom = thankView.id
                    }
                )
            }
            return thankView
        }

        /**
         * Returns the extension view with the given id and keeps the container to at most one
         * child. If the container already holds that view, it is reused as is. Otherwise the
         * current child is pooled under its id, a pooled view with the wanted id is taken, and
         * only if none exists is creator called and its view given that id. For example, a profile
         * row rebound to a text message pools its profile view under layoutInboxProfile.
         */
        fun obtainChildView(
            id: Int,
            creator: () -> View
        ): View {
            var child = binding.extendContainer.findViewById<View>(id)
            if (child == null) {
                if (binding.extendContainer.childCount > 0) {
                    val c = binding.extendContainer.getChildAt(0)
                    binding.extendContainer.removeViewAt(0)
                    adapter.viewPool.release(c.id, c)
                }
                child = adapter.viewPool.acquire(id)
                if (child == null) {
                    child = creator().apply {
                        this.id = id
                    }
                }
                // A pooled view keeps the layout params from its previous container; a new view
                // has none and gets full width with wrapped height.
                val cloneParams = child.layoutParams
                binding.extendContainer.addView(
                    child,
                    cloneParams ?: FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            return child
        }

        /**
         * Used for collection names and text targets; an empty string hides the container without
         * removing or pooling its child.
         */
        fun bindText(text: String, position: Int) {
            val content = "$text"
            binding.extendContainer.setVisibility( if (content.length > 0) View.VISIBLE else View.GONE)
            if (content.length > 0) {
                obtainChildView(InboxR.id.tvInboxMessageReferText) { ->
                    val cardView = PBDTextView(itemContext)
                    cardView.setMaxLines(2)
                    cardView.autoLinkMask = Linkify.WEB_URLS
                    cardView.setEllipsize(TextUtils.TruncateAt.END)
                    val padding = 8.toDp(cardView.context)
                    cardView.setTextSize(15f)
                    cardView.roundCornersDp(4)
                    cardView.setBackgroundResource(R.color.window_bg)
                    cardView.setTextColor(cardView.context.getColorCompat(R.color.gray_03))
                    cardView.setPadding(padding, padding, padding, padding)
                    cardView
                }.let { view ->
                    (view as PBDTextView).setText(content)
                }
            }
        }

        /**
         * Shows the container for every profile and leaves the filling to ProfileInboxView with
         * the adapter's image loader.
         */
        fun bindProfile(
            profile: ProfileCard,
            position: Int
        ) {
            obtainChildView(InboxR.id.layoutInboxProfile) { -> ProfileInboxView(itemContext) }.let { view ->
                val profileView = view as ProfileInboxView
                binding.extendContainer.setVisibility(View.VISIBLE)
                profileView.bindProfile(profile, adapter.imageLoader())
            }
        }

        /**
         * Follows the same pattern as bindProfile, using the subcategory view and its own id.
         */
        fun bindSubcategory(
            subcategory: ProfileListsItem,
            position: Int
        ) {
            obtainChildView(InboxR.id.layoutInboxSubcategory) { -> SubcategoryInboxView(itemContext) }.let { view ->
                val subcategoryView = view as SubcategoryInboxView
                binding.extendContainer.setVisibility(View.VISIBLE)
                subcategoryView.bindSubcategory(subcategory, adapter.imageLoader())
            }
        }

        /**
         * Follows the same pattern as bindProfile, using the board view and its own id.
         */
        fun bindBoard(
            board: BoardState,
            position: Int
        ) {
            obtainChildView(InboxR.id.layoutInboxBoard) { -> BoardInboxView(itemContext) }.let { view ->
                val boardInboxView = view as BoardInboxView
                binding.extendContainer.setVisibility(View.VISIBLE)
                boardInboxView.bindBoard(board, adapter.imageLoader())
            }
        }

        /**
         * Only the exact string "0" counts; null is not a system user.
         */
        fun isSystemUser(userId: String?): Boolean {
            return "0" == userId
        }

        /**
         * Routes clicks by the clicked view's id. The cover branches reload the item by position
         * and stop without action when there is no such user.
         */
        override fun onItemClick(
            view: View,
            position: Int
        ) {
            when (view.id) {
                InboxR.id.ivMainCover -> {
                    // AI friend users open their own screen, a system user opens nothing, and
                    // anyone else opens the user profile.
                    val user = (adapter.getItem(position) as? Message)?.users()?.firstOrNull() ?: return
                    if (user is AIFriendBean) {
                        Router.toAIFriend(user.id)
                        return
                    }
                    val userId = user.id
                    if (isSystemUser(userId)) {
                        return
                    }
                    Router.toUser(userId)
                }
                InboxR.id.ivSecondCover -> {
                    val userId = (adapter.getItem(position) as? Message)?.users()?.getOrNull(1)?.id ?: return
                    if (isSystemUser(userId)) {
                        return
                    }
                    Router.toUser(userId)
                }
                // Clicks on the extension area leave the routing to the message itself; this cast
                // expects a Message at that position.
                InboxR.id.extendContainer -> {
                    (adapter.getItem(position) as Message).tryRouter()
                }
                InboxR.id.tvReadMore -> {
                    // The toggle rebinds the row fully, which runs expand or collapse on
                    // tvContent.
                    adapter.toggleExpand(position)
                }
                InboxR.id.tvUpdate, InboxR.id.layoutInboxUnknown -> {
                    PlayStoreLauncher.openPlayStorePage(itemContext)
                }
                InboxR.id.inboxAwardThank -> {
                    // Marks the message thanked and rebinds with payload 1, so only the chip
                    // switches to the thanked style.
                    val message = adapter.getItem(position) as? InboxMessage ?: return
                    message.awardThanked = true
                    adapter.notifyItemChanged(position, 1)
                }
            }
        }

        /**
         * Click listeners are registered once per holder here; binding changes content and never
         * adds listeners.
         */
        init {
            binding.ivMainCover.roundCornersDp(-1)
            binding.ivSecondCover.roundCornersDp(-1)
            // Keeps the current typeface family and only adds bold.
            binding.tvUserTitle.setTypeface(binding.tvUserTitle.typeface, Typeface.BOLD)
            attachClickListener(binding.tvUserTitle)
            attachClickListener(binding.ivMore)
            attachClickListener(binding.extendContainer)
            attachClickListener(binding.ivMainCover)
            attachClickListener(binding.ivSecondCover)
            attachClickListener(binding.tvReadMore)
            binding.tvContent.setReadMoreView(binding.tvReadMore)
            // When a divider style is given, every message row overrides its divider's start
            // margin, height and background color with it.
            adapter.divider?.let {
                binding.divider.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = it.marginStart
                    height = it.height
                }
                binding.divider.root.setBackgroundColor(it.backgroundColor)
            }
        }
    }

    /**
     * Fallback row for items that are not InboxMessage; bind does nothing, so the row shows its
     * inflated layout with an update control.
     */
    class UnknownViewHolder(
        binding: ItemUnknownMessageBinding,
        private val adapter: InboxAdapter
    ) : BaseViewHolder<AdapterItem>(binding.getRoot(), adapter) {
        override fun bind(
            data: AdapterItem,
            position: Int
        ) {
        }

        override fun onItemClick(
            view: View,
            position: Int
        ) {
            // tvUpdate opens the Play Store; every click, whether on the root or on tvUpdate, also
            // logs the item afterwards.
            when (view.id) {
                InboxR.id.tvUpdate -> {
                    PlayStoreLauncher.openPlayStorePage(itemContext)
                }
            }
            this.adapter.getItemAt(position).let { item ->
                Logger3.instance.info("Inbox", "unknown inbox message [$item]")
            }
        }

        init {
            attachClickListener(binding.getRoot())
            attachClickListener(binding.tvUpdate)
        }
    }

    companion object
}
