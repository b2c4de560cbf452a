/*
 * Adapts a list of chat MessageModel items to RecyclerView rows, with ChatMessageDiffCallback
 * deciding which rows changed. Each item is first mapped to an integer view type, and
 * onCreateViewHolder turns that type back into a holder and the view it wraps, built from a layout
 * binding, a direct widget constructor or the shared ViewFactory. Every holder receives the
 * adapter itself, which gives it access to the per-adapter state kept here: the lazily built Glide
 * requests, the bubble background object, the view pool and the item callback. Adding a row kind
 * means keeping the number returned by getItemViewType and the matching branch in
 * onCreateViewHolder in agreement.
 */
package pdb.app.chat.message

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools
import com.google.android.material.imageview.ShapeableImageView
import pdb.app.base.R
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.banner.TwoLineActionBanner
import pdb.app.chat.databinding.ChatMessageHeaderBinding
import pdb.app.chat.databinding.ItemChatMessageLinkBinding
import pdb.app.chat.databinding.ItemChatMusicMessageBinding
import pdb.app.chat.databinding.ItemChatUserInfoCardBinding
import pdb.app.chat.databinding.ItemGroupChatInviteBinding
import pdb.app.chat.databinding.ItemLoadingOlderMoreBinding
import pdb.app.chat.databinding.ViewChatBirthYearWaringBinding
import pdb.app.chat.message.holder.AgeModerationHeader
import pdb.app.chat.message.holder.AudioMessageViewHolder
import pdb.app.chat.message.holder.ChatAwardMessageHolder
import pdb.app.chat.message.holder.ChatAwardMessageHolderView
import pdb.app.chat.message.holder.ChatHeader
import pdb.app.chat.message.holder.ChatImageViewHolder
import pdb.app.chat.message.holder.ChatLocalImageViewHolder
import pdb.app.chat.message.holder.ChatUserInfoCardViewHolder
import pdb.app.chat.message.holder.DateSeparatorViewHolder
import pdb.app.chat.message.holder.EmojiActionBannerHolder
import pdb.app.chat.message.holder.EmojiActionBannerView
import pdb.app.chat.message.holder.FooterViewHolder
import pdb.app.chat.message.holder.GroupInviteViewHolder
import pdb.app.chat.message.holder.LinkMessageViewHolder
import pdb.app.chat.message.holder.LoadHeaderView
import pdb.app.chat.message.holder.LoadHeaderViewHolder
import pdb.app.chat.message.holder.LoadingOlderMessageHolder
import pdb.app.chat.message.holder.MusicMessageViewHolder
import pdb.app.chat.message.holder.ReadTipsViewHolder
import pdb.app.chat.message.holder.RequestFooter
import pdb.app.chat.message.holder.SimpleContentView
import pdb.app.chat.message.holder.SimpleContentViewHolder
import pdb.app.chat.message.holder.TextLiner
import pdb.app.chat.message.holder.TextMessageViewHolder
import pdb.app.chat.message.holder.TwoLIneActionBannerViewHolder
import pdb.app.chat.message.holder.UnknownMessageViewHolder
import pdb.app.chat.widgets.AudioMessageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import unnamed.MessageModel
import unnamed.ViewFactory
import unnamed.ViewType

/**
 * The Context is used only while the adapter is built: the lazy Glide builders and the ViewFactory
 * capture it, so holding the adapter keeps that context reachable.
 */
class ChatMassageAdapter(
    context: Context,
) : BaseAsyncAdapter<MessageModel>(ChatMessageDiffCallback()) {

    /**
     * Requests are not cached in the companion; each adapter instance builds its own through the
     * lazy properties below.
     */
    companion object {
        /** The most holders [viewHolderPool] keeps. */
        const val MAX_CACHED_VIEWS = 10

        /**
         * Thumbnail and full image requests are configured the same way, both showing the default
         * avatar drawable while loading, but they are built as two separate requests.
         */
        private fun buildThumbnailRequest(context: Context) =
            Glide.with(context).asDrawable()
                .placeholder(R.drawable.ic_default_avatar)

        private fun buildImageRequest(context: Context) =
            Glide.with(context).asDrawable()
                .placeholder(R.drawable.ic_default_avatar)

        /**
         * Avatars decode with Glide's default format, show a plain colour while loading and switch
         * to a different colour when the load fails.
         */
        private fun buildAvatarRequest(context: Context) =
            Glide.with(context).asDrawable()
                .format(DecodeFormat.DEFAULT)
                .placeholder(R.color.content_bg)
                .error(R.color.pbdgreen_01)
    }

    /**
     * The base adapter receives each row's key as the string form of the item's key().
     */
    override fun getItemKey(position: Int) = getItem(position).key().toString()

    /**
     * Built on first access rather than at construction, so an adapter that never reads it never
     * creates the request; Glide.with binds it to the lifecycle of the constructor context.
     */
    val avatarRequest by lazy { buildAvatarRequest(context) }

    val imageRequest by lazy { buildImageRequest(context) }

    val thumbnailRequest by lazy { buildThumbnailRequest(context) }

    /**
     * One instance per adapter, handed to every holder through the adapter reference.
     */
    val sharedPool = BubbleBackgrounds()

    /**
     * The three getters ending in 1 only forward to the lazy requests, so reading either name
     * triggers the same single build.
     */
    val thumbnailRequest1
        get() = thumbnailRequest

    val imageRequest1
        get() = imageRequest

    val avatarRequest1
        get() = avatarRequest

    /**
     * The image views that the user card rows lend and take back; holds at most 10, release calls
     * beyond that are dropped.
     */
    val viewHolderPool = Pools.SimplePool<View>(MAX_CACHED_VIEWS)

    /**
     * Creates the views for rows whose holder wraps a factory-made widget; each result is cast to
     * the class the holder expects, so a mismatch throws ClassCastException when the holder is
     * created.
     */
    private val viewFactory = ViewFactory(context)

    // Message rows use small view types; all other rows count down from Int.MAX_VALUE.
    override fun getItemViewType(position: Int): Int {
        // Text rows take whatever item.viewType() returns; the branches 0 to 5 in
        // onCreateViewHolder are the ones that create message holders. For example a DateSeparator
        // yields Int.MAX_VALUE and gets a DateSeparatorViewHolder.
        return when (val item = getItem(position)) {
            is MessageModel.Text -> item.viewType()
            is MessageModel.RequestFooter -> 2147483644
            is MessageModel.LocalImage -> 2147483643
            is MessageModel.DateSeparator -> Int.MAX_VALUE
            is MessageModel.UserInfoCard -> 2147483642
            is MessageModel.AgeModeration -> 2147483641
            is MessageModel.Footer -> 2147483639
            is MessageModel.MessageContent -> 2147483638
            is MessageModel.EmojiBanner -> 2147483635
            is MessageModel.LoadHeader -> 2147483634
            is MessageModel.ReadTips -> 2147483633
            is MessageModel.Loading -> 2147483645
            is MessageModel.Award -> 2147483631
        }
    }

    /**
     * Null until something assigns it; this class never invokes it, but holders can reach it
     * through the adapter.
     */
    var listener: ((MessageModel) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MessageModel> {
        // Each branch builds a fresh view and holder, and reuse across rows is left to
        // RecyclerView's recycling by view type. Any type without a branch, including a Text type
        // outside 0 to 5, reaches the else branch and is shown as a plain text view.
        return when (viewType) {
            2147483639 -> {
                FooterViewHolder(
                    PBDTextView(context),
                    this
                )
            }

            // Text messages use the factory's TEXT_I18N view, which must be a TextLiner for the
            // cast to succeed.
            0 -> TextMessageViewHolder(
                viewFactory.create(ViewType.TEXT_I18N) as TextLiner,
                this
            )

            1 -> ChatImageViewHolder(
                viewFactory.create(ViewType.IMAGE) as ShapeableImageView,
                this
            )

            // Local images get the same IMAGE factory view as remote images but bind through a
            // different holder.
            2147483643 -> ChatLocalImageViewHolder(
                viewFactory.create(ViewType.IMAGE) as ShapeableImageView,
                this
            )

            Int.MAX_VALUE -> DateSeparatorViewHolder(
                viewFactory.create(ViewType.DATE_TEXT) as PBDTextView,
                this
            )

            2147483633 -> ReadTipsViewHolder(
                PBDTextView(context),
                this
            )

            2 -> LinkMessageViewHolder(
                ItemChatMessageLinkBinding.inflate(layoutInflater, parent, false),
                this
            )

            3 -> AudioMessageViewHolder(
                AudioMessageView(context),
                this
            )

            4 -> MusicMessageViewHolder(
                ItemChatMusicMessageBinding.inflate(layoutInflater, parent, false),
                this
            )

            5 -> ChatAwardMessageHolder(
                (viewFactory.create(ViewType.AWARD) as ChatAwardMessageHolderView), this
            )
            // 2147483640, 2147483636 and 2147483637 are never returned by
            // getItemViewType, so these branches are reached only through types produced
            // elsewhere.
            2147483645 -> LoadingOlderMessageHolder(
                ItemLoadingOlderMoreBinding.inflate(layoutInflater, parent, false),
                this
            )

            2147483644 -> RequestFooter(
                PBDTextView(context),
                this
            )

            2147483640 -> AgeModerationHeader(
                ViewChatBirthYearWaringBinding.inflate(layoutInflater, parent, false),
                this
            )

            2147483634 -> LoadHeaderViewHolder(
                LoadHeaderView(context),
                this
            )

            2147483635 -> EmojiActionBannerHolder(
                EmojiActionBannerView(context),
                this
            )

            2147483638 -> SimpleContentViewHolder(
                SimpleContentView(context),
                this
            )

            2147483636 -> TwoLIneActionBannerViewHolder(
                TwoLineActionBanner(context),
                this
            )

            2147483637 -> GroupInviteViewHolder(
                ItemGroupChatInviteBinding.inflate(layoutInflater, parent, false),
                this
            )

            2147483642 -> ChatUserInfoCardViewHolder(
                ItemChatUserInfoCardBinding.inflate(layoutInflater, parent, false),
                this
            )

            2147483641 -> ChatHeader(
                ChatMessageHeaderBinding.inflate(layoutInflater, parent, false),
                this
            )

            else -> UnknownMessageViewHolder(
                viewFactory.create(ViewType.TEXT) as PBDTextView,
                this
            )
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<MessageModel>, position: Int, payloads: MutableList<Any>
    ) {
        // Passes payloads through unchanged, so partial rebinds follow the base adapter's
        // handling.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: BaseViewHolder<MessageModel>) {
        // Only defers to the base adapter; no per-holder cleanup happens here.
        super.onViewRecycled(holder)
    }
}
