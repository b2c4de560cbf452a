/*
 * Builds one chat message row as a RelativeLayout: a vertical content column and a 40 dp avatar
 * bottom-aligned to it are made up front, while the reply/attachment preview, username, message
 * text, reactions, small user avatar and sync indicator are created lazily the first time their
 * setter gets data, after which calls only rebind and toggle visibility. Most extras are placed
 * relative to the content column through R.id.chatMsgContentLayout, so that id has to stay on
 * contentLayout. isLTR picks the side the bubble hugs; changing it re-runs alignment on the
 * content, reactions and text and recolors the reply preview. Every touch is shown to a gesture
 * detector before normal dispatch so a double tap can fire onDoubleTab.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User

import kotlinx.coroutines.flow.update

import pdb.app.base.ui.AvatarImageView
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.FlowLayoutX
import pdb.app.base.wigets.LoadingView
import pdb.app.base.wigets.PBDTextView
import pdb.app.chat.R

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import unnamed.GroupRole as ChatMemberRole
import unnamed.NameLabel
import unnamed.ReactionItem
import unnamed.bindItems
import unnamed.dpToPxRounded
import unnamed.dpToPxSystem
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.setTextOrHide

/**
 * The defaults are -1 for defStyleAttr, and ContentLayout uses the same constructor shape.
 */
class MessageItemContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Small 12 dp avatar created by setUserAvatar on its first non-null user; it stays null until
     * then, and later nulls only hide it.
     */
    private var avatarImageView: AvatarImageView? = null
    /**
     * Shared by bindAttachment and bindReply: whichever first receives data creates it, and both
     * then rebind the same view.
     */
    private var replyContentView: ChatReplyContentView? = null
    private var usernameView: UsernameView? = null
    private var reactionGroup: FlowLayoutX? = null

    /**
     * Created in init, so unlike the lazy views it always exists; it is 40 dp square and
     * bottom-aligned with the content column.
     */
    val chatAvatarView :ChatAvatarView
    private var errorView: View? = null
    private var loadingView: LoadingView? = null

    val contentLayout: ContentLayout
    private var messageTextView: PBDTextView? = null

    /**
     * Called from the gesture detector on a double tap; when null the tap is still detected but
     * nothing runs.
     */
    var onDoubleTab: (() -> Unit)? = null

    /**
     * Acts only on a real change, so the initial true is applied by init directly; setReplyColors
     * takes the inverse because its flag means the end-side layout.
     */
    var isLTR = true
        set(value) {
            if (field != value) {
                field = value
                applyLayoutDirection(value)
                setReplyColors(!isLTR)
            }
        }

    /**
     * False both when no preview was ever created and when the last bind hid it.
     */
    val hasReferContent: Boolean get() = replyContentView?.isVisible == true

    /**
     * Free space kept on the side away from the bubble, 35.2% of the screen width in pixels, e.g.
     * 1080 px gives 380 px; it is recomputed on every read, so a width change is picked up the
     * next time alignment runs.
     */
    private val manLenSpace get() = (context.resources.displayMetrics.widthPixels * 0.352f).toInt()
    /**
     * Complement of manLenSpace: 0.352 + 0.648 covers the whole width, e.g. 699 px on a 1080 px
     * screen.
     */
    private val maxLen get() = (context.resources.displayMetrics.widthPixels * 0.648f).toInt()

    init {
        // The id is set before anything references it, because the avatar's ALIGN_BOTTOM rule
        // below and later rules from the lazy views all point at it.
        contentLayout = ContentLayout(context)
        contentLayout.id = R.id.chatMsgContentLayout
        contentLayout.orientation = LinearLayout.VERTICAL
        // Lets children draw beyond their own bounds, which the overlapping small avatar and the
        // negatively margined indicators and reactions rely on.
        clipToOutline = false
        clipChildren = false

        // Alignment is applied to a fresh params object, and a copy of it is handed to addView.
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            applyAlignment(this, isLTR)
            bottomMargin = dpToPxRounded(8, context)
        }
        addView(contentLayout, LayoutParams(layoutParams))


        chatAvatarView = ChatAvatarView(context)
        chatAvatarView.id = R.id.chatMsgAvatarView
        chatAvatarView.adjustViewBounds = true
        chatAvatarView.scaleType = ImageView.ScaleType.CENTER_CROP
        chatAvatarView.foreground = ContextCompat.getDrawable(context, pdb.app.base.R.drawable.border_cirder)
        chatAvatarView.roundCornersDefault()

        // With a 12 dp start margin the avatar ends at 52 dp, so the 56 dp start margin given to
        // the LTR content leaves a 4 dp gap between avatar and bubble.
        val sizeAva = dpToPxSystemRounded(40)
        val ava = LayoutParams(sizeAva, sizeAva)
        ava.addRule(ALIGN_BOTTOM, R.id.chatMsgContentLayout)
        ava.marginStart = dpToPxSystemRounded(12)

        addView(chatAvatarView, ava)
    }

    /**
     * Factory for bindItems: it adds the new reaction view to the group itself and returns it for
     * binding.
     */
    private fun createReactionView(parent: FlowLayoutX): View {
        val itemBinding = ReactionItemView(parent.context).apply {
            setBackgroundResource(R.drawable.bg_reaction_group)
        }
        parent.addView(itemBinding)
        return itemBinding
    }

    /**
     * The cast holds only for views made by createReactionView, which is the only factory passed
     * to bindItems here.
     */
    private fun bindReactionView(holder: View, item: ReactionItem) {
        (holder as ReactionItemView).bindReaction(item, null)
    }

    fun setContentBackground(background: Drawable?) {
        contentLayout.background = background
    }

    /**
     * Re-applies direction to every view whose params depend on it; reassigning layoutParams after
     * editing them is what makes the new rules take effect.
     */
    private fun applyLayoutDirection(ltr: Boolean) {
        val layoutParams = contentLayout.layoutParams as LayoutParams
        applyAlignment(layoutParams, ltr)
        contentLayout.layoutParams = layoutParams

        reactionGroup?.let {
            val reactionLayoutParams = it.layoutParams as LayoutParams

            // These branches match the params setReactions builds, so a group created before or
            // after a direction change ends up placed the same way.
            if (ltr) {
                reactionLayoutParams.addRule(BELOW, R.id.chatMsgContentLayout)
                reactionLayoutParams.addRule(ALIGN_PARENT_START)
                reactionLayoutParams.removeRule(ALIGN_PARENT_END)
                reactionLayoutParams.marginEnd = manLenSpace
                reactionLayoutParams.marginStart = dpToPxRounded(56, context)
            } else {
                reactionLayoutParams.addRule(BELOW, R.id.chatMsgContentLayout)
                reactionLayoutParams.addRule(ALIGN_PARENT_END)
                reactionLayoutParams.removeRule(ALIGN_PARENT_START)
                reactionLayoutParams.marginEnd = dpToPxRounded(12, context)
                reactionLayoutParams.marginStart = manLenSpace

            }
            it.layoutParams = reactionLayoutParams
        }

        // The message text is a direct child of this container, not of the column, so it needs its
        // own copy of the content alignment.
        messageTextView?.let {
            val tvLayoutParams = it.layoutParams as LayoutParams
            applyAlignment(tvLayoutParams, ltr)
            it.layoutParams = tvLayoutParams
        }

    }



    /**
     * The listener only overrides onDoubleTap, so single taps and long presses go through
     * untouched.
     */
    private val gestureDetector: GestureDetectorCompat =
            GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onDoubleTab?.invoke()
                    return true
                }
            })

    /**
     * The detector sees every event before children do, so a double tap is detected even when a
     * child consumes the touches; super still dispatches normally afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let { gestureDetector.onTouchEvent(it) }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Rules are swapped in pairs so a params object flipped back and forth never holds both
     * ALIGN_PARENT_START and ALIGN_PARENT_END.
     */
    private fun applyAlignment(params: LayoutParams, ltr: Boolean) {
        if (ltr) {
            params.addRule(ALIGN_PARENT_START)
            params.removeRule(ALIGN_PARENT_END)
        } else {
            params.removeRule(ALIGN_PARENT_START)
            params.addRule(ALIGN_PARENT_END)
        }

        val avatarSpace = dpToPxRounded(56, context)
        val lenSpace = manLenSpace
        // Measured in dp with S = manLenSpace, the LTR margins total 56 + (S − 44) = S + 12, the
        // same as the RTL total S + 12, so the bubble gets the same width on either side unless
        // the 12 dp floor applies.
        if (ltr) {
            params.marginStart = avatarSpace
            params.marginEnd = (lenSpace - dpToPxSystemRounded(44)).coerceAtLeast(dpToPxSystemRounded(12))
        } else {
            params.marginStart = lenSpace
            params.marginEnd = dpToPxSystemRounded(12)
        }
    }

    /**
     * The end-side layout gets solid_white_98 and the start side gray_02, the same mapping
     * setMessageText uses for text color.
     */
    private fun setReplyColors(rtl: Boolean) {
        if (rtl) {
            replyContentView?.applyColors(
                    backgroundColor = context.getColorCompat(pdb.app.base.R.color.solid_white_98),
                    textColor = context.getColorCompat(pdb.app.base.R.color.solid_white_98)
            )


        } else {
            replyContentView?.applyColors(
                    backgroundColor = context.getColorCompat(pdb.app.base.R.color.gray_02),
                    textColor = context.getColorCompat(pdb.app.base.R.color.gray_02)
            )

        }
    }

    /**
     * Null hides an existing group; an empty list creates nothing new but rebinds and hides an
     * existing group; a non-empty list creates the group once and shows it.
     */
    fun setReactions(reactions: List<ReactionItem>?) {
        // The group is only built for real reactions, so rows that never get any do not gain an
        // empty FlowLayoutX.
        if (reactions.isNullOrEmpty().not()) {
            if (reactionGroup == null) {
                val fl = FlowLayoutX(context)
                fl.itemSpacing = dpToPxRounded(2, fl.context)
                fl.lineSpacing = dpToPxRounded(2, fl.context)
                fl.clipChildren = false
                fl.clipToPadding = false
                val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    if (isLTR) {
                        addRule(BELOW, R.id.chatMsgContentLayout)
                        addRule(ALIGN_PARENT_START)
                        removeRule(ALIGN_PARENT_END)
                        marginEnd = manLenSpace
                        marginStart = dpToPxRounded(56, fl.context)
                    } else {
                        addRule(BELOW, R.id.chatMsgContentLayout)
                        addRule(ALIGN_PARENT_END)
                        removeRule(ALIGN_PARENT_START)
                        marginEnd = dpToPxRounded(12, fl.context)
                        marginStart = manLenSpace
                    }
                    // Applies in both directions and is not touched by applyLayoutDirection, so it
                    // is kept across flips.
                    bottomMargin = dpToPxRounded(8, fl.context)
                }

                addView(fl, layoutParams)
                reactionGroup = fl
            }
        }
        if (reactions == null) {
            reactionGroup?.isVisible = false
        } else {
            reactionGroup?.let { group ->
                group.isVisible = true
                group.bindItems(reactions, { createReactionView(group) }, { view, item -> bindReactionView(view, item) })
                group.isVisible = reactions.isNotEmpty()

                // Sit closer to the bubble when the small reply avatar is shown
                val topMargin = if (avatarImageView?.isVisible == true) dpToPxRounded(-2, group.context) else dpToPxRounded(-6, group.context)

                // Layout params are reassigned only when the margin changes, so repeated binds
                // with the same avatar state request no new layout; call setUserAvatar first for
                // this check to see the current avatar visibility.
                if (topMargin != (group.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) {
                    val params = (group.layoutParams as LayoutParams)
                    params.topMargin = topMargin
                    group.layoutParams = params
                }
            }
        }


    }

    /**
     * A null user hides the small avatar; the first non-null user creates it at the end side just
     * under the content, pulled up 16 dp to overlap the bubble's lower edge and lifted with
     * translationZ above its siblings.
     */
    fun setUserAvatar(user: User?, glide: RequestBuilder<*>?) {

        if (user != null && avatarImageView == null) {
            val imgView = AvatarImageView(context)
            val sizeAva = dpToPxRounded(12, imgView.context)
            imgView.translationZ = dpToPxSystem(100)
            imgView.roundCornersDefault()
            val ltLayoutParams = LayoutParams(sizeAva, sizeAva)

            ltLayoutParams.addRule(ALIGN_PARENT_END)
            ltLayoutParams.addRule(BELOW, R.id.chatMsgContentLayout)
            ltLayoutParams.marginEnd = dpToPxRounded(6, imgView.context)
            ltLayoutParams.topMargin = dpToPxRounded(-16, imgView.context)

            addView(imgView, ltLayoutParams)
            avatarImageView = imgView

        }
        if (user == null) {
            avatarImageView?.isVisible = false

        } else {
            avatarImageView?.isVisible = true
            (glide ?: Glide.with(this).asDrawable().placeholder(pdb.app.base.R.drawable.bg_placeholder_circle)).load(user.image).into(avatarImageView!!)


        }
    }


    /**
     * Returns whether the preview is visible after binding, which follows
     * bindPaperPlaneAttachment's result; a null attachment returns false.
     */
    fun bindAttachment(attachment: Attachment?, glideRequest: RequestBuilder<*>?): Boolean {
        if (attachment != null && replyContentView == null) {

            val replayPadding = dpToPxRounded(8, context)
            val replayPaddingB = dpToPxRounded(8, context)

            replyContentView = ChatReplyContentView(context).apply {
                setPadding(this.paddingLeft, replayPadding, this.paddingRight, replayPaddingB)
            }

            // Index 0 keeps the preview above any content added later through setContent.
            contentLayout.addView(replyContentView, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Colors are set at creation because the isLTR setter only recolors on a change.
            setReplyColors(!isLTR)
        }

        replyContentView?.let {
            if (attachment == null) return false
            else {
                val bind = it.bindPaperPlaneAttachment(attachment, glideRequest)
                it.isVisible = bind

            }
        }
        return replyContentView?.isVisible ?: false

    }

    /**
     * Unlike bindAttachment, visibility is set from replyTo before binding, so a null reply hides
     * an existing preview and returns false.
     */
    fun bindReply(replyTo: Message?, glideRequest: RequestBuilder<*>? = null, blurName: Boolean = false): Boolean {
        if (replyTo != null && replyContentView == null) {

            val replayPadding = dpToPxRounded(8, context)
            val replayPaddingB = dpToPxRounded(8, context)

            replyContentView = ChatReplyContentView(context).apply {
                setPadding(this.paddingLeft, replayPadding, this.paddingRight, replayPaddingB)
            }

            contentLayout.addView(replyContentView, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            setReplyColors(!isLTR)
        }

        replyContentView?.isVisible = replyTo != null
        replyContentView?.let {
            if (replyTo == null) return false
            else {
                it.bindMessage(replyTo, glideRequest, blurName)
            }
        }
        return replyContentView?.isVisible ?: false

    }


    /**
     * Returns the text view, or null if no non-empty text has ever arrived; empty text hides the
     * view but keeps it for reuse.
     */
    fun setMessageText(text: CharSequence?): PBDTextView? {
        if (text.isNullOrEmpty()) {
            messageTextView?.isVisible = false
        } else {
            if (messageTextView == null) {
                val padding = dpToPxRounded(8, context)
                val padding16 = dpToPxRounded(12, context)
                messageTextView = PBDTextView(context).apply {
                    avatarImageView?.bringToFront()
                    id = R.id.chat_massage_item_text
                    setPadding(padding16, padding, padding16, padding)
                    textSize = 16f
                }
                // Bottom-aligned with the column and given the same side margins, so the text sits
                // over the bubble's lower part.
                val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    addRule(ALIGN_BOTTOM, R.id.chatMsgContentLayout)
                    applyAlignment(this, isLTR)
                }

                addView(messageTextView, layoutParams)

            }
            messageTextView?.setTextOrHide(text)
            // The color is applied on every non-empty call, so a direction change shows on the
            // next text set.
            messageTextView?.setTextColor(if (!isLTR) messageTextView!!.context.getColorCompat(pdb.app.base.R.color.solid_white_98) else messageTextView!!.context.getColorCompat(pdb.app.base.R.color.gray_02))

        }
        return messageTextView
    }


    /**
     * The view is built once, full width and start-aligned with the column; an empty name hides it
     * but leaves the column's BELOW rule in place.
     */
    fun setUsername(msgId: String, username: CharSequence?, badge: String? = null, badgeAdmin: String? = null, role: String? = null) {
        if (username.isNullOrEmpty()) {
            usernameView?.isVisible = false

        } else {
            if (usernameView == null) {
                usernameView = UsernameView(context).apply {
                    id = pdb.app.repo.R.id.tvUsername
                    val paddingHorizontal = dpToPxSystemRounded(12)
                    var paddingVertical = dpToPxSystemRounded(2)

                    // Only left and bottom padding are set, 12 dp and 2 dp; top and right keep the
                    // view's own values.
                    setPadding(paddingHorizontal, paddingTop, paddingRight, paddingVertical)

                }

                val usernameLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    addRule(ALIGN_START, R.id.chatMsgContentLayout)
                }

                addView(usernameView, usernameLayoutParams)

                val contentLayoutParam = (contentLayout.layoutParams as LayoutParams)
                // The column is moved under the username once, when the username view is first
                // created.
                contentLayoutParam.addRule(BELOW, pdb.app.repo.R.id.tvUsername)
                contentLayout.layoutParams = contentLayoutParam
            }


            // copy keeps every field but id, name and labels, which are rebuilt in full on each
            // call.
            usernameView?.stateFlow?.update {
                it.copy(
                    id = msgId,
                    name = username.toString(),
                    labels = buildList {
                        // Labels keep this order: badge in orange, admin badge in the bubble
                        // color, then the role label.
                        badge?.let {
                            val title = it
                            val color = Color(context.getColorCompat(pdb.app.base.R.color.orange_03))
                            val label = NameLabel(title, color)
                            add(label)
                        }
                        badgeAdmin?.let {
                            val title = it
                            val color = Color(context.getColorCompat(pdb.app.base.R.color.bubble))
                            val label = NameLabel(title, color)
                            add(label)
                        }
                        // Any other role, including null, adds no label; Admin gets separate
                        // background and text colors while Mod uses a single color.
                        when (role) {
                            ChatMemberRole.Admin.role -> {
                                val title = context.getString(pdb.app.wording.R.string.admin)
                                val bgColor = Color(context.getColorCompat(pdb.app.base.R.color.content_bg))
                                val textColor = Color(context.getColorCompat(pdb.app.base.R.color.pbdgreen_04))
                                val label = NameLabel(title, bgColor, textColor)
                                add(label)
                            }
                            ChatMemberRole.Mod.role -> {
                                val title = context.getString(pdb.app.wording.R.string.chat_group_mod_role)
                                val color = Color(context.getColorCompat(pdb.app.base.R.color.pbdgreen_04))
                                val label = NameLabel(title, color)
                                add(label)
                            }
                        }
                    }

                )
            }
    

        }
    }

    /**
     * In-progress and awaiting-attachments states show a spinner, permanent failure shows an error
     * icon, and any other status hides both; the two share one spot, so each branch hides the
     * other first.
     */
    fun updateSyncStatus(syncStatus: SyncStatus) {
        when (syncStatus) {

            SyncStatus.IN_PROGRESS,
            SyncStatus.AWAITING_ATTACHMENTS,
            -> {
                errorView?.isVisible = false
                if (loadingView == null) {
                    loadingView = LoadingView(context).apply {
                        setSize(dpToPxRounded(12, context))
                    }
                    val loadingLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(ALIGN_PARENT_END)
                        addRule(ALIGN_BOTTOM, R.id.chatMsgContentLayout)
                        // The negative bottom margin lets the indicator hang 4 dp below the
                        // bubble's bottom edge.
                        bottomMargin = dpToPxRounded(-4, context)
                        marginEnd = dpToPxRounded(8, context)
                    }
                    addView(loadingView, loadingLayoutParams)
                }
                loadingView?.isVisible = true
            }

            SyncStatus.FAILED_PERMANENTLY -> {
                loadingView?.isVisible = false
                if (errorView == null) {
                    errorView = PDBImageView(context).apply {
                        setImageResource(pdb.app.base.R.drawable.ic_chat_error)
                    }
                    val errorLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(ALIGN_PARENT_END)
                        addRule(ALIGN_BOTTOM, R.id.chatMsgContentLayout)
                        // Same placement as the spinner, so the error icon replaces it in place.
                        bottomMargin = dpToPxRounded(-4, context)
                        marginEnd = dpToPxRounded(8, context)
                    }
                    addView(errorView, errorLayoutParams)

                }
                errorView?.isVisible = true

            }

            else -> {

                loadingView?.isVisible = false
                errorView?.isVisible = false
            }
        }
    }


    /**
     * Appends to the end of the column, after the preview kept at index 0.
     */
    fun setContent(content: View) {
        contentLayout.addView(content)

    }

    /**
     * Plain LinearLayout subclass with no extra behavior; its vertical orientation and id are set
     * by the container's init.
     */
    class ContentLayout @JvmOverloads constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
    ) : LinearLayout(context, attrs, defStyleAttr) {

    }

}
