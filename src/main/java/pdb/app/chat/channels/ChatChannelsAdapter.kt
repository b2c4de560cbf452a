/*
 * Drives the chat list: an adapter that diffs ChatChannelItem rows off the main thread and builds
 * one holder kind per row, chosen by each item's sortOrder. Rows match by key; for channel rows
 * the DiffUtil callback hands the ChannelDiffs result to the holder as a change payload.
 * ChannelViewHolder.bind merges all queued payloads into one ChannelListPayloadDiff, so a partial
 * update redraws only the flagged sections, while a full bind redraws everything. Holders style
 * their views once in init and fill them in bind. Taps on channel and message rows open a chat
 * through ChatManager, and the mute action flips the item's local flag and asks for a mute-only
 * rebind.
 */
package pdb.app.chat.channels

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.MaterialShapeDrawable

import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.ErrorRetryView
import pdb.app.base.wigets.PBDTextView
import pdb.app.blur.FastBlurEffect
import pdb.app.chat.R
import pdb.app.chat.databinding.ItemChatMessageChannelBinding
import pdb.app.chat.databinding.ItemChatMyRequestBinding
import pdb.app.chat.databinding.ItemChatStartMessageRequestBinding
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.ChatUser
import pdb.app.network.bean.Image
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

import pdb.app.chat.channels.ChatListItem.ChatChannel
import pdb.app.chat.channels.ChatListItem.ChatRequest
import pdb.app.chat.channels.ChatListItem.KeyedItem

import unnamed.Logger as AppLogger
import unnamed.AppPreferences
import unnamed.ChatManager
import unnamed.NotificationPermissionDialog
import unnamed.TimeFormatter
import unnamed.clearCompoundDrawables
import unnamed.roundCorners
import unnamed.dp
import unnamed.dpF
import unnamed.dpToPxRounded
import unnamed.findActivity
import unnamed.getColorCompat
import unnamed.isGroup
import unnamed.ScreenMetrics.Companion.screenWidth
import unnamed.setTextOrHide as setTextOrGone
import unnamed.setSize as setViewSize
import unnamed.toBlurredText
import unnamed.toColorStateList
import unnamed.withAlpha
import unnamed.setSize

class ChatChannelsAdapter(
) : BaseAsyncAdapter<ChatChannelItem>(
    object : DiffUtil.ItemCallback<ChatChannelItem>() {
        /**
         * Rows count as the same item whenever their keys match, even if their kinds differ; a
         * kind switch is then reported as a content change by the class check below.
         */
        override fun areItemsTheSame(oldItem: ChatChannelItem, newItem: ChatChannelItem): Boolean {
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: ChatChannelItem, newItem: ChatChannelItem): Boolean {
            // Differing runtime classes never have equal contents, and this check is what lets the
            // casts to ChatChannel and ChatRequest below succeed.
            if (oldItem::class.java != newItem::class.java) {
                return false
            }
            return when (oldItem) {
                is ChatChannel -> {
                    // Channel contents are equal only when ChannelDiffs finds no changed field;
                    // the same diff is computed again in getChangePayload for the payload.
                    !ChannelDiffs.diff(oldItem, newItem as ChatChannel).hasAnyChange()
                }

                is ChatRequest -> {
                    // Request rows compare nothing but the unread count, so other field changes on
                    // a request do not trigger a rebind.
                    oldItem.unreadCount == (newItem as? ChatRequest)?.unreadCount
                }

                else -> oldItem == newItem
            }
        }

        /**
         * Non-channel rows get a null payload, so DiffUtil updates for them arrive with no
         * recognised payload, and their holders fall back to a full redraw.
         */
        override fun getChangePayload(oldItem: ChatChannelItem, newItem: ChatChannelItem): Any? {
            return if (oldItem is ChatChannel) {
                ChannelDiffs.diff(oldItem, newItem as ChatChannel)
            } else null
        }
    }
) {

    // Uses the same key that areItemsTheSame compares, so a row's identity is consistent between
    // diffing and keyed lookups.
    override fun getItemKey(position: Int): String {
        return getItem(position).key
    }

    // Shown when the list has nothing to list; extends EmptyView with a button that leads the user
    // to enable notifications.
    class EmptyViewHolder(
        private val emptyChannelView: EmptyView,
        private val adapter: ChatChannelsAdapter
    ) : BaseViewHolder<ChatChannelItem>(emptyChannelView, adapter) {
        init {
            // Only the top padding is replaced, with 32dp; the view keeps its own side and bottom
            // padding.
            val paddingVer = 32.dpToPxRounded(context)
            emptyChannelView.setPadding(
                emptyChannelView.paddingLeft,
                paddingVer,
                emptyChannelView.paddingRight,
                emptyChannelView.paddingBottom
            )
            // A RecyclerView child needs RecyclerView.LayoutParams; the row fills the width and
            // wraps its content height.
            emptyChannelView.layoutParams = RecyclerView.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT
            )

            val button = ErrorRetryView.createRetryButton(context).apply {
                setText(WordingR.string.chat_channel_empty_hint)
                isAllCaps = false
                // Needs a BaseActivity host that has a permission launcher; without one the tap
                // does nothing. When requestNotification returns true, the permission dialog flow
                // takes over and nothing else runs here.
                setOnClickListener {
                    val content = context.getString(WordingR.string.open_notification_by_bubbling)
                    val activity = context.findActivity() as? BaseActivity
                    val launcher = activity?.permissionLauncher
                    if (launcher != null) {
                        if (NotificationPermissionDialog.requestNotification(it.context, content, launcher, true)) {
                            return@setOnClickListener
                        }
                        // permission flow not shown, open the hybrid page instead
                        PDBHybirdActivity.openBubble(context)
                        Track.trackNotificationGuide()
                    }
                }
            }
            // The button sits 16dp below the empty-state content and leaves 32dp before the row's
            // bottom edge.
            val buttonParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = 16.dpToPxRounded(context)
                bottomMargin = 32.dpToPxRounded(context)
            }
            emptyChannelView.addView(button, buttonParams)
        }

        /**
         * Nothing item-specific is drawn; the empty row's content is fixed at creation.
         */
        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
        }

    }

    // Plain centred caption row: 12sp, weight 500, gray text with large padding on every side.
    class FooterViewHolder(
        private val textView: PBDTextView,
        private val adapter: ChatChannelsAdapter
    ) : BaseViewHolder<ChatChannelItem>(textView, adapter) {

        init {
            textView.setTextSize(12f)
            textView.setFontWeight(500)
            textView.setTextColor(context.getColorCompat(BaseR.color.gray_05))
            textView.gravity = Gravity.CENTER
            textView.layoutParams = RecyclerView.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT
            )
            val paddingLeft = 48.dpToPxRounded(context)
            val paddingRight = 48.dp
            textView.setPadding(paddingLeft, 48.dpToPxRounded(context), paddingRight, 48.dpToPxRounded(context))
        }

        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
            // items of this type cannot be bound
            throw NullPointerException()
        }

    }

    // Full chat-channel row. Click and long-click go through the base holder, and onItemClick
    // dispatches on the clicked view's id.
    class ChannelViewHolder(
        private val binding: ItemChatMessageChannelBinding,
        private val adapter: ChatChannelsAdapter,
    ) : BaseViewHolder<ChatChannelItem>(binding.root, adapter) {

        init {
            // The width is the screen width rather than MATCH_PARENT, so the row's width does not
            // depend on the parent's measured width.
            binding.root.layoutParams = RecyclerView.LayoutParams(
                screenWidth(), WRAP_CONTENT
            )
            // Placeholder mention text; bind replaces it with the item's extra-type emoji or hides
            // the view.
            binding.tvMention.text = "[@]"
            binding.ivCover.roundCorners()
            binding.tvCoverView.roundCorners()
            // Both blur overlays use FastBlurEffect at sample size 3, and the cover blur is
            // clipped to a circle; bind only toggles their visibility.
            binding.viewCoverBlur.setSampleSize(3f)
            binding.viewContentBlur.setSampleSize(3f)
            binding.viewCoverBlur.clipToCircle()
            binding.viewCoverBlur.setVisualEffect(FastBlurEffect())
            binding.viewContentBlur.setVisualEffect(FastBlurEffect())
            attachClickListener(binding.containerView)
            attachLongClickListener(binding.containerView)

            binding.tvBadge.updateBadge(
                context.getColorCompat(BaseR.color.sematic_notification),
                context.getColorCompat(BaseR.color.white),
                context.getColorCompat(BaseR.color.content_bg),
            )

            // The online indicator's shape is built once here. Bind later changes its fill colour
            // and corner size in place, and the casts to MaterialShapeDrawable there rely on this
            // background.
            binding.viewOnline.background = MaterialShapeDrawable().apply {
                setStrokeColor(context.getColorCompat(BaseR.color.bg_02).toColorStateList())
                setStrokeWidth(1.5.dpF)
                setFillColor(context.getColorCompat(BaseR.color.pbdgreen_04).toColorStateList())
                setCornerSize(10.dpF)
            }
        }

        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
            val item = data as ChatChannel
            val start = System.currentTimeMillis()
            // A null payload list (a full bind) becomes a single all() diff. Otherwise only
            // ChannelListPayloadDiff entries are kept, and if none remain, for example an empty
            // list from a DiffUtil update, the bind falls back to all() as well.
            val payloadsDiff = (payloads ?: listOf(ChannelListPayloadDiff.all()))
                .mapNotNull { it as? ChannelListPayloadDiff }
                .ifEmpty { null }
                ?: listOf(ChannelListPayloadDiff.all())

            // Several partial updates can be queued before one bind, so each payload is merged
            // into one diff that starts from none(); a mute-toggle payload and an unread payload
            // delivered together yield one diff with both flags.
            val diff = payloadsDiff.fold(ChannelListPayloadDiff.none()) { acc, diff ->
                acc.merge(diff)
            }

            // These resets run on every bind, whatever the diff says, because a recycled holder
            // may still carry reveal or blur state from another item.
            binding.tvName.setInRevealMode(false)
            binding.tvMessageContent.inRevealMode = false

            binding.viewCoverBlur.isVisible = item.isBlur

            binding.tvCoverView.isGone = true

            binding.viewContentBlur.isGone = true

            binding.tvLock.isVisible = item.showLockEmoji

            // show online or latest active
            if (item.showOnline) {
                // A missing member, user or last-active time becomes 0, which the checks below
                // treat as never active.
                val latestActive = item.otherMember?.user?.lastActive?.time ?: 0L
                // The green dot (else branch) shows when the user is online or was active within
                // the last 60_000 ms, one minute. Otherwise the label branch runs. For example, a
                // last activity five minutes ago gives an elapsed time of 300_000 ms, which takes
                // the label path.
                if (!item.isOnline && (latestActive <= 0 || System.currentTimeMillis() - latestActive > 60_000)) {
                    // 60.times(60_000) is 3_600_000 ms, one hour. Activity five minutes ago passes
                    // and gets a minutes label; two hours ago, or a timestamp of 0, fails and
                    // hides the indicator.
                    if (latestActive > (System.currentTimeMillis() - 60.times(60_000))) {
                        binding.viewOnline.setSize()
                        val drawable = binding.viewOnline.background as? MaterialShapeDrawable
                        drawable?.apply {
                            setFillColor(context.getColorCompat(BaseR.color.pbdgreen_01).toColorStateList())
                            setCornerSize(10.dpF)
                        }
                        // The label is the minutes value from TimeFormatter.millisToMinutes of the
                        // elapsed time, followed by "m", in green text on a light green pill.
                        binding.viewOnline.setTextColor(context.getColorCompat(BaseR.color.pbdgreen_04))
                        binding.viewOnline.setTextOrGone(
                            "${TimeFormatter.millisToMinutes(System.currentTimeMillis() - latestActive)}m"
                        )
                    } else {
                        // no active in a long time
                        binding.viewOnline.isGone = true
                    }
                } else {
                    // Dot mode: no text, a 12dp square with 6dp corners, which is half the side
                    // and so draws a circle.
                    binding.viewOnline.text = null
                    binding.viewOnline.isVisible = true
                    binding.viewOnline.setViewSize(12.dp, 12.dp)
                    binding.viewOnline.setTextColor(context.getColorCompat(BaseR.color.bg_02))
                    val drawable = binding.viewOnline.background as? MaterialShapeDrawable
                    drawable?.apply {
                        setCornerSize(6.dpF)
                        setFillColor(context.getColorCompat(BaseR.color.pbdgreen_04).toColorStateList())
                    }
                }
            } else {
                binding.viewOnline.isGone = true
            }

            // Each gated section below runs only when its flag is set, so an unrelated partial
            // update leaves these views as they were.
            if (diff.isUnreadChanged) {
                binding.tvBadge.showCount(item.unreadCount)
            }
            if (diff.isMuteChanged) {
                // A muted channel shows its badge as a dot and gets a mute icon at the end of the
                // name; unmuting removes every compound drawable from the name view.
                binding.tvBadge.dotMode = item.localIsMute
                if (item.localIsMute) {
                    binding.tvName.textView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_mute_12,
                        0
                    )
                } else {
                    binding.tvName.textView.clearCompoundDrawables()
                }
            }
            // The avatar is reloaded only when the cover changed, with the default avatar as
            // placeholder while loading.
            if (diff.isAvatarChanged) {
                adapter.imageLoader
                    .placeholder(
                        BaseR.drawable.ic_default_avatar
                    )
                    .load(
                        item.coverUrl,
                    )
                    .into(binding.ivCover)
            }
            // Name, badges and the group tag or country are also rebuilt when the content flag is
            // set. reorderVisibleChildren runs last, after the visible parts of the name view have
            // changed.
            if (diff.isNameChanged || diff.isContentChanged) {
                binding.tvName.setRoleBadges(item.badges)
                if (item.channel.isGroup) {
                    binding.tvName.showTag(
                        context.getString(WordingR.string.chat_group_label),
                        context.getColorCompat(BaseR.color.solid_viva_brightpurple)
                    )
                } else {
                    binding.tvName.showCountry(item.region)
                }

                // The name is blurred when the item is blurred, unless reveal is enabled in
                // AppPreferences.
                binding.tvName.setText(item.displayName.toBlurredText(
                    item.isBlur && !AppPreferences.isRevealEnabled()
                ))
                binding.tvName.reorderVisibleChildren()
            }
            if (diff.isMessageChanged || diff.isContentChanged) {
                // The same blur rule applies to the last message. The expiry block further down
                // can replace this text on every bind.
                binding.tvMessageContent.setTextOrGone(
                    item.lastMessage.toBlurredText(item.isBlur && !AppPreferences.isRevealEnabled())
                )
                val extraTypeEmoji = item.extraTypeEmoji
                // The mention view shows the extra-type emoji when there is one and is hidden
                // otherwise.
                if (extraTypeEmoji != null) {
                    binding.tvMention.setTextOrGone(extraTypeEmoji.emoji)
                } else {
                    binding.tvMention.isGone = true
                }
            }

            // The dim overlay is driven by the blur flag but decided by isActive: inactive rows
            // get content_bg at 50% alpha over the whole container, and active rows have no
            // foreground.
            if (diff.isBlurChanged) {
                if (item.isActive) {
                    binding.containerView.foreground = null
                } else {
                    binding.containerView.foreground =
                        ColorDrawable(context.getColorCompat(BaseR.color.content_bg).withAlpha(0.5f))
                }
            }

            if (diff.isTimeChanged) {
                // While the lock emoji shows, the timestamp holds blank spaces so its width stays
                // reserved. Otherwise it shows the formatted time, or null when no message time
                // exists.
                binding.tvTimestamp.text = if (item.showLockEmoji) {
                    "        " // keep the space reserved while the lock is shown
                } else {
                    item.latestMessageTime?.let { latestMessageTime ->
                        TimeFormatter.formatTime(
                            context,
                            latestMessageTime
                        )
                    }
                }
            }
            // Expiry is applied on every bind, whatever the diff. An expired row marks its name
            // and shows either the formatted expiry time or the plain last message in place of the
            // text set above.
            if (item.isExpired) {
                binding.tvName.setExtraInfo(context.getString(WordingR.string.expired_with_brance))
                binding.tvExipredTimestamp.isGone = true
                binding.tvMessageContent.setTextOrGone(
                    if (item.showExpiredTime) {
                        TimeFormatter.formatTime(
                            context,
                            item.expiredAt
                        )
                    } else {
                        item.lastMessage
                    }
                )
            } else if (item.expiredHintHours > 0 && !item.isBlur) {
                binding.tvName.setExtraInfo(null)
                binding.tvExipredTimestamp.isVisible = true
                // Builds the expiry hint with the hours phrase coloured from its first occurrence
                // to the end. If indexOf finds no match it returns -1, coerceAtLeast turns that
                // into 0, and the whole text is coloured; if the phrase starts at 10 in a
                // 20-character text, characters 10 to 19 are green.
                binding.tvExipredTimestamp.text =
                    SpannedString(
                        PBDTextView.SpanBuilder {}
                            .apply {
                                val hoursText = context.getString(
                                    WordingR.string.chat_expired_in_x_hours,
                                    item.expiredHintHours
                                )
                                append(context.getString(WordingR.string.chat_expired_in_x, hoursText))
                                setSpan(
                                    ForegroundColorSpan(context.getColorCompat(BaseR.color.pbdgreen_04)),
                                    indexOf(hoursText).coerceAtLeast(0),
                                    length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                            }
                    )
            } else {
                binding.tvName.setExtraInfo(null)
                binding.tvExipredTimestamp.isGone = true
            }

            if (diff.isIndicatorChanged) {
                // A load runs only when the share link has an indicator. The indicator view stays
                // visible only in that case, because target is null when the indicator is absent.
                val target = item.shareLink?.indicator?.let {
                    adapter.imageLoader
                        .load(it)
                        .placeholder(null as android.graphics.drawable.Drawable?)
                        .into(binding.heartIndicator)
                }
                binding.heartIndicator.isVisible = target != null
            }

            // Refreshed on every bind; setTextOrGone hides the view when there is no emoji.
            binding.surperChatEmoji.setTextOrGone(item.superChatEmoji)

            // The bind time in milliseconds is logged through logLazy, tagged with the channel id.
            val cost = System.currentTimeMillis() - start
            AppLogger.logLazy {
                "Channel bindUI cost $cost -> ${item.channel.id}"
            }
        }

        override fun onItemClick(view: View, position: Int) {
            val item = adapter.getItem(position) as ChatListItem.ChatChannel
            when (view.id) {
                R.id.channelLayout -> {
                    // Blurred channels ignore taps.
                    if (item.isBlur) {
                        return
                    }
                    // The chat opens with the other member as ChatUser when one exists, along with
                    // the request flag and an inactive flag. The heart progress is rescaled from a
                    // percentage, so 75 becomes 0.75.
                    ChatManager.openChat(
                        ChatIntentData(
                            item.otherMember?.let {
                                ChatUser(
                                    id = it.user.id,
                                    image = it.user.image.let(::Image),
                                    lastSeen = it.user.lastActive?.time ?: 0L,
                                    name = it.user.name
                                )
                            },
                            item.channel.type,
                            item.channel.id,
                            null,
                            item.isRequest,
                            !item.isActive,
                            heartProgress = item.shareLink?.heartFillProgress?.div(100f)
                        )
                    )
                }

                R.id.tvMute -> {
                    // Only the local flag changes. The rebind payload sets the mute flag alone, so
                    // among the gated sections only the mute one runs; the ungated steps run as
                    // usual.
                    item.localIsMute = !item.localIsMute
                    adapter.notifyItemChanged(
                        position,
                        ChannelListPayloadDiff.none().copy(
                            isMuteChanged = true
                        )
                    )
                }
            }
        }
    }

    // Row for a MessageItem, drawn with the same layout as channel rows but with fewer features:
    // no blur toggling, no expiry and no screen-width sizing.
    class MessageViewHolder(
        private val binding: ItemChatMessageChannelBinding,
        private val adapter: ChatChannelsAdapter,
    ) : BaseViewHolder<ChatChannelItem>(binding.root, adapter) {

        init {
            binding.ivCover.roundCorners()
            binding.tvCoverView.roundCorners()
            binding.viewCoverBlur.setSampleSize(4f)
            binding.viewContentBlur.setSampleSize(3f)
            binding.viewCoverBlur.clipToCircle()
            binding.viewCoverBlur.setVisualEffect(FastBlurEffect())
            binding.viewContentBlur.setVisualEffect(FastBlurEffect())
            attachClickListener(binding.containerView)
            attachLongClickListener(binding.containerView)

            binding.tvBadge.updateBadge(
                context.getColorCompat(BaseR.color.sematic_notification),
                context.getColorCompat(BaseR.color.white),
                context.getColorCompat(BaseR.color.content_bg)
            )
        }

        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
            data as ChatListItem.MessageItem
            // Same payload handling as channel rows, using ChannelMessagePayloadDiff. The DiffUtil
            // callback gives non-channel items no payload, so list updates for these rows redraw
            // everything through the ifEmpty fallback.
            val payloadsDiff = (payloads ?: listOf(ChannelMessagePayloadDiff.all()))
                .mapNotNull { it as? ChannelMessagePayloadDiff }
                .ifEmpty { null }
                ?: listOf(ChannelMessagePayloadDiff.all())
            val diff = payloadsDiff.fold(ChannelMessagePayloadDiff.none()) { acc, diff ->
                acc.merge(diff)
            }

            // The online dot follows isOnline on every bind and keeps whatever shape the layout
            // gives it.
            binding.viewOnline.isVisible = data.isOnline

            if (diff.isUnreadChanged) {
                binding.tvBadge.showCount(data.unreadCount)
            }
            if (diff.isMuteChanged) {
                binding.tvBadge.dotMode = data.isMuted
                if (data.isMuted) {
                    binding.tvName.textView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_mute_12,
                        0
                    )
                } else {
                    binding.tvName.textView.clearCompoundDrawables()
                }
            }
            if (diff.isAvatarChanged) {
                adapter.imageLoader
                    .placeholder(BaseR.drawable.ic_default_avatar)
                    .load(
                        data.coverUrl,
                    ).into(binding.ivCover)
            }
            if (diff.isNameChanged) {
                binding.tvName.setRoleBadges(data.badges)
                binding
                    .tvName
                    .showCountry(data.region)
                // The name goes straight onto the inner text view, with no blur handling, unlike
                // channel rows.
                binding
                    .tvName
                    .textView
                    .text = data.displayName
                binding.tvName.reorderVisibleChildren()
            }
            if (diff.isMessageChanged) {
                binding.tvMessageContent.setTextOrGone(data.lastMessage)
            }

            if (diff.isTimeChanged) {
                binding.tvTimestamp.text = data.latestMessageTime
                    ?.let { latestMessageTime ->
                        TimeFormatter.formatTime(
                            context,
                            latestMessageTime
                        )
                    }
            }
        }

        override fun onItemClick(view: View, position: Int) {
            val item = adapter.getItem(position) as ChatListItem.MessageItem
            when (view.id) {
                R.id.channelLayout -> {

                    // The chat opens on the message's channel. The author is passed as the chat
                    // partner only when it is not the current user.
                    val user = item.message.user
                    val chatUser = ChatUser(
                        id = user.id,
                        image = user.image.let(::Image),
                        lastSeen = user.lastActive?.time ?: 0L,
                        name = user.name
                    )
                    ChatManager.openChat(
                        ChatIntentData(
                            if (!UserContext.isSelf(user.id)) chatUser else null,
                            item.channel.type,
                            item.channel.id,
                            null,
                        )
                    )
                }
            }
        }
    }

    // Section header row: small gray text with fixed 12dp start and 8dp vertical padding.
    class TitleViewHolder(
        private val textView: PBDTextView,
        private val adapter: ChatChannelsAdapter
    ) : BaseViewHolder<ChatChannelItem>(textView, adapter) {

        init {
            textView.setTextSize(12f)
            textView.setTextColor(context.getColorCompat(BaseR.color.gray_03))
            textView.setPadding(
                12.dpToPxRounded(context),
                8.dpToPxRounded(context),
                textView.paddingRight,
                8.dpToPxRounded(context)
            )
        }

        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
            val item = data as ChatListItem.ChatChannelTitle
            textView.text = item.text
        }
    }

    class RequestViewHolder(
        private val binding: ItemChatStartMessageRequestBinding,
        private val adapter: ChatChannelsAdapter,
    ) : BaseViewHolder<ChatChannelItem>(binding.root, adapter) {
        init {
            attachClickListener(binding.root)
            // The badge always works as a dot. Bind sets its text to the unread count only when
            // the count is above 0; a null or 0 count hides it.
            binding.tvBadge.dotMode = true
        }

        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
            data as ChatListItem.ChatRequest
            binding.tvBadge.setTextOrGone(
                data.unreadCount
                    ?.takeIf {
                        it > 0
                    }
                    ?.toString()
            )
        }

    }

    class RecommendGroupChatViewHolder(
        private val view: RecommendGroupCellView,
        private val adapter: ChatChannelsAdapter,
    ) : BaseViewHolder<ChatChannelItem>(view, adapter) {
        init {
            // The join control is turned off once at creation.
            view.showJoin.value = false
        }

        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
            view.groupInfoState
            // items of this type cannot be bound
            throw NullPointerException()
        }
    }

    // Row for the user's own requests. Its badge is a dot whose count comes from the KeyedItem's
    // count.
    class MyRequestHolder(
        private val binding: ItemChatMyRequestBinding,
        private val adapter: ChatChannelsAdapter,
    ) : BaseViewHolder<ChatChannelItem>(binding.root, adapter) {
        init {
            binding.badge.dotMode = true
            attachClickListener(binding.rootLayout)
        }

        override fun bind(data: ChatChannelItem, position: Int, payloads: List<Any>?) {
            super.bind(data, position, payloads)
            binding.badge.showCount((data as KeyedItem).count)
        }
    }

    // View types 0 (channel) and 1 (message) inflate the same layout. Special rows use fixed
    // values counting down from Int.MAX_VALUE, and any other type throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ChatChannelItem> {
        return when (viewType) {
            0, 1 -> {
                ItemChatMessageChannelBinding.inflate(layoutInflater, parent, false)
                    .let {
                        when (viewType) {
                            0 -> ChannelViewHolder(it, this)
                            1 -> MessageViewHolder(it, this)
                            else -> throw RuntimeException("impossible case")
                        }
                    }
            }

            Int.MAX_VALUE -> ItemChatStartMessageRequestBinding.inflate(layoutInflater, parent, false)
                .let { RequestViewHolder(it, this) }

            Int.MAX_VALUE - 1 -> TitleViewHolder(PBDTextView(parent.context), this)

            Int.MAX_VALUE - 2 -> FooterViewHolder(PBDTextView(parent.context), this)
            Int.MAX_VALUE - 5 -> RecommendGroupChatViewHolder(RecommendGroupCellView(parent.context), this)
            Int.MAX_VALUE - 4 -> {
                val binding = ItemChatMyRequestBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                MyRequestHolder(binding, this)
            }
            Int.MAX_VALUE - 3 -> {
                EmptyViewHolder(EmptyView(parent.context), this)
            }

            else -> {
                throw RuntimeException("unsupported view type for chat channel")
            }
        }
    }

    // The view type is the item's sortOrder, so every item's sortOrder must be one of the values
    // handled in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).sortOrder
    }
}

/** The context of a row's view. */
private val BaseViewHolder<*>.context: Context
    get() = itemView.context
