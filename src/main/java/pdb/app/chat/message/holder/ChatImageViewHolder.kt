/*
 * Shows a remote image chat message in a shapeable image view wrapped in a message container. Each
 * bind picks an attachment: the first image attachment, or one built from the message's IRL image
 * URL. It then sizes the bubble with updateContentSize, rounds the corners by sender and reply
 * state, shows or hides a Giphy badge and loads the preview through the adapter's shared request.
 * Last, it styles an optional caption. The badge and the shape model live on the holder and are
 * reused across rebinds, so every branch has to reset what it changes.
 */
package pdb.app.chat.message.holder

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import io.getstream.chat.android.models.Attachment
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer
import unnamed.DisplayUtils
import com.google.android.material.shape.AbsoluteCornerSize
import unnamed.MessageModel
import unnamed.getCustomMessageType
import unnamed.getEmojiSize
import unnamed.getIrlEmoji
import unnamed.getIrlImageUrl
import unnamed.getIrlSource
import unnamed.getIrlText
import unnamed.getOriginalHeight
import unnamed.getOriginalWidth
import unnamed.getPreviewSource
import unnamed.isGiphy
import unnamed.isImage
import unnamed.isIrlAvatar
import unnamed.isPaperPlane
import unnamed.isReply
import pdb.app.chat.R as ChatR

class ChatImageViewHolder(private val imageView: ShapeableImageView, private val adapter: ChatMassageAdapter) : BaseMessageViewHolder(MessageItemContainer(imageView.context).apply { this.setContent(imageView) }, adapter) {
    // Null until this holder first binds a Giphy attachment, then kept and only toggled; hiding it
    // before it exists does nothing because of the safe call.
    private var giphyBadge: PDBImageView? = null

    // Every corner must be an AbsoluteCornerSize for this check, or the cast throws. Two models are
    // equal only when all four sizes match exactly as floats.
    fun ShapeAppearanceModel.isCorner(leftTop: Float, leftBottom: Float, rightTop: Float, rightBottom: Float): Boolean {
        return (this.topLeftCornerSize as AbsoluteCornerSize).cornerSize == leftTop
                && (this.topRightCornerSize as AbsoluteCornerSize).cornerSize == rightTop
                && (this.bottomLeftCornerSize as AbsoluteCornerSize).cornerSize == leftBottom
                && (this.bottomRightCornerSize as AbsoluteCornerSize).cornerSize == rightBottom
    }

    // Omitted corners copy leftTop, so setCornerRadii(view, r) gives four equal corners. The new
    // model is built from the current one, so other shape settings carry over, and no rebuild
    // happens when the sizes already match.
    fun setCornerRadii(
        imageView: ShapeableImageView,
        leftTop: Float,
        leftBottom: Float = leftTop,
        rightTop: Float = leftTop,
        rightBottom: Float = leftTop
    ) {
        if (imageView.shapeAppearanceModel.isCorner(leftTop, leftBottom, rightTop, rightBottom)) return
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(leftTop)
            .setTopRightCornerSize(rightTop)
            .setBottomLeftCornerSize(leftBottom)
            .setBottomRightCornerSize(rightBottom)
            .build()
    }

    // Fits the image into a box based on 60% of screen width, with maxWidth = 0.6 × screen width
    // and maxHeight = two thirds of that. On a 1080 px screen maxWidth is 648 and maxHeight is
    // 432. A 3:4 image (ratio 0.75) becomes 432 × 576, a 5:4 image (1.25) becomes 540 × 432, a
    // 9:16 image is clamped to 432 × 648 and a 2:1 image to 648 × 432.
    fun updateContentSize(imageWidth: Int, imageHeight: Int) {
        // 最大限制: 6 / 10 屏幕宽度
        val ratio = imageWidth.toFloat() / imageHeight.toFloat()
        val maxWidth = (itemContext.resources.displayMetrics.widthPixels * 0.6).toInt()
        val maxHeight = maxWidth * 2 / 3
        val finalWidth: Int
        val finalHeight: Int
        // A ratio of exactly 1 takes the first branch and gives a 432 × 432 square. A zero width
        // gives ratio 0 and the too-tall branch, and a zero height gives infinity and the too-wide
        // branch. Only NaN (0 by 0) fails every comparison and reaches the square fallback.
        when {
            // 竖屏 宽=最大宽度*2/3 高=宽/比例
            0.6666666666666666f <= ratio && ratio <= 1f -> {
                finalWidth = maxHeight
                finalHeight = (maxHeight / ratio).toInt()
            }
            // 横屏 宽=高*比例 高=最大宽度*2/3
            1f <= ratio && ratio <= 1.5f -> {
                finalWidth = (maxHeight * ratio).toInt()
                finalHeight = maxHeight
            }
            // 过高图片
            ratio < 0.6666666666666666f -> {
                finalWidth = maxHeight
                finalHeight = maxWidth
            }
            // 过长图片
            ratio > 1.5f -> {
                finalWidth = maxWidth
                finalHeight = maxHeight
            }
            // 比例无效
            else -> {
                finalWidth = maxHeight
                finalHeight = maxHeight
            }
        }

        (container.contentLayout.layoutParams as ViewGroup.LayoutParams).apply {
            // Only the content layout's width is set, so the bubble matches the image while its
            // height is untouched; reassigning layoutParams makes the view request a new layout.
            width = finalWidth
        }.let { container.contentLayout.layoutParams = it }

        (imageView.layoutParams as ViewGroup.LayoutParams).apply {
            width = finalWidth
            height = finalHeight
        }.let { imageView.layoutParams = it }
    }

    override fun bindDataWithPayloads(data: MessageModel, position: Int, payloads: MutableList<Any>?) {
        super.bindDataWithPayloads(data, position, payloads)
        // Any other MessageModel subtype throws ClassCastException here.
        data as MessageModel.RemoteImage
        val irlHeader = isIrlAvatar(data.message)
        val irlImage = getCustomMessageType(data.message) == "irlMessage"
        // Non-IRL messages use the first image attachment, or null if there is none. IRL messages
        // get a built Attachment. The avatar style reports a 120 dp square, so it sizes as ratio
        // 1. The other style reports 9 wide by 16 high (ratio 0.5625), so it lands in the too-tall
        // branch.
        val attachment = if (!irlImage) {
            data.message.attachments.firstOrNull { it.isImage() }
        } else {
            if (irlHeader) {
                val imageUrl = data.message.getIrlImageUrl()
                Attachment(
                    imageUrl = imageUrl,
                    originalHeight = DisplayUtils.dpToPxSystemRounded(120),
                    originalWidth = DisplayUtils.dpToPxSystemRounded(120)
                )
            } else {
                val imageUrl = data.message.getIrlImageUrl()
                Attachment(imageUrl = imageUrl, originalHeight = 16, originalWidth = 9)
            }
        }

        // With no attachment the size falls back to 1 × 1, which is ratio 1 and a maxHeight
        // square; the corner, badge and load steps below are then skipped.
        updateContentSize(attachment?.getOriginalWidth() ?: 1, attachment?.getOriginalHeight() ?: 1)

        if (attachment != null) {
            // Must run after updateContentSize, because it reads the width just set; the IRL
            // avatar is square, so half its width makes a circle.
            if (irlHeader) setCornerRadii(imageView, imageView.layoutParams.width / 2f)
            else {
                // The large and small radii are 18 dp and 4 dp converted to pixels for this
                // context.
                val large = DisplayUtils.dpToPx(18, itemContext)
                val small = DisplayUtils.dpToPx(4, itemContext)
                // Replies and paper-plane attachments get square top corners. Only the bottom
                // corners are rounded, with the small one on the sender's side: bottom-right for
                // own messages, bottom-left for others.
                if (data.message.isReply() || data.message.attachments.any { it.isPaperPlane() }) {
                    if (data.isOwn) setCornerRadii(imageView, 0f, large, 0f, small)
                    else setCornerRadii(imageView, 0f, small, 0f, large)
                } else {
                    // In normal bubbles the top corner on the sender's side is large only for the
                    // first message of a group, and the bottom corner on that side is always
                    // small. The two corners on the far side are always large.
                    if (data.isOwn) setCornerRadii(imageView, large, large, if (data.isFirst) large else small, small)
                    else setCornerRadii(imageView, if (data.isFirst) large else small, small, large, large)
                }
            }

            // The badge view is made and added to the container only once, then just shown or
            // hidden on later binds.
            if (attachment.isGiphy()) {
                if (giphyBadge == null) {
                    giphyBadge = PDBImageView(itemContext).apply {
                        this.setImageResource(R.drawable.img_power_by_giphy)
                        this@ChatImageViewHolder.giphyBadge = this
                        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            marginEnd = DisplayUtils.dpToPxSystemRounded(6)
                            bottomMargin = DisplayUtils.dpToPxSystemRounded(8)
                            // Aligns the badge to the bottom-end of the chatMsgContentLayout view,
                            // inset by 6 dp from the end and 8 dp from the bottom.
                            addRule(RelativeLayout.ALIGN_BOTTOM, ChatR.id.chatMsgContentLayout)
                            addRule(RelativeLayout.ALIGN_END, ChatR.id.chatMsgContentLayout)
                        }
                        container.addView(this, layoutParams)
                    }
                }
                giphyBadge?.isVisible = true
            } else {
                giphyBadge?.isVisible = false
            }

            // The preview source, not the full image, is loaded through the adapter's
            // avatarRequest.
            adapter.avatarRequest.load(attachment.getPreviewSource()).into(imageView)
        }

        // The block runs only when setMessageText returns a view. A visible caption shifts the
        // content 16 dp (left for own messages, right for others) and adds 18 dp bottom padding. A
        // hidden one resets both to 0, so recycled rows keep no offset.
        container.setMessageText(data.message.getIrlText())?.let {
            container.contentLayout.let { contentLayout ->
                val translation = if (it.isVisible) {
                    if (data.isOwn) DisplayUtils.dpToPxSystem(-16) else DisplayUtils.dpToPxSystem(16)
                } else 0f
                contentLayout.translationX = translation

                val bottomPadding = if (it.isVisible) DisplayUtils.dpToPxSystemRounded(18) else 0
                contentLayout.setPadding(contentLayout.paddingLeft, contentLayout.paddingTop, contentLayout.paddingRight, bottomPadding)
            }
            // Vote captions drop the bubble background and use the emoji size when an emoji is
            // set, otherwise 16sp. Other captions get the shared IRL bubble background at 16sp.
            if (it.isVisible) {
                // 重设样式
                if (data.message.getIrlSource() == "vote") {
                    it.textSize = if (data.message.getIrlEmoji().isNullOrEmpty()) 16f else getEmojiSize(1)
                    it.background = null
                } else {
                    it.background = adapter.sharedPool.getBubbleBackground(itemContext, isOwn = data.isOwn, isIrl = true)
                    it.textSize = 16f
                }
            }
        }
    }
}
