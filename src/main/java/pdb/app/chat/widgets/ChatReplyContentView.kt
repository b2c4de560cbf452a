/*
 * Shows the quoted item a reply refers to: a title, a subtitle and an optional thumbnail loaded
 * with Glide. It is filled by bindMessage for chat messages, bindPaperPlaneAttachment for
 * "paper_plane" attachments, or bindContent for arbitrary text and a URL. Each bind makes the view
 * visible. The message and attachment properties remember what was bound and are readable from
 * outside. showCancelButton adds a close button once; tapping it hides the view, nulls both
 * properties and then calls onCancel.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import pdb.app.base.ui.PDBImageView
import pdb.app.chat.R
import pdb.app.chat.databinding.ViewChatReplyContentBinding
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.Glide
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.hasImageAttachment
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import unnamed.withAlpha
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

/**
 * Root is a RelativeLayout because the cancel button is positioned with ALIGN_PARENT_END.
 */
class ChatReplyContentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : RelativeLayout(context, attributeSet, style) {

    private val binding: ViewChatReplyContentBinding

    var onCancel: (() -> Unit)? = null
    var message: Message? = null
        private set
    private var cancelButton: PDBImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_reply_content, this, true)
        binding = ViewChatReplyContentBinding.bind(this)
        binding.ivReplyImage.roundCornersDp(4)
    }

    fun applyColors(backgroundColor: Int, textColor: Int) {
        binding.quote.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        binding.tvTitle.setTextColor(textColor)
        // Subtitle uses the same color passed through withAlpha(0.6f), so it stays tied to the
        // title color.
        binding.tvSubtitle.setTextColor(textColor.withAlpha(0.6f))
    }

    public var attachment: Attachment? = null
        private set

    /**
     * Sets message but leaves attachment unchanged. With an image attachment, the first
     * attachment's imageUrl is loaded and the subtitle becomes the camera-icon string. Otherwise,
     * the thumbnail is hidden and the message text is shown.
     */
    fun bindMessage(message: Message, imageLoader: RequestBuilder<*>? = null, inReveal: Boolean) {
        visibility = VISIBLE
        this.message = message
        binding.tvTitle.inRevealMode = inReveal
        binding.tvTitle.text = message.user.name
        if (message.hasImageAttachment()) {
            (imageLoader ?: Glide.with(this).asBitmap()
                .placeholder(BaseR.color.common_placeholder_color))
                .load(message.attachments.firstOrNull()?.imageUrl)
                .into(binding.ivReplyImage)
            binding.tvSubtitle.text = context.getString(WordingR.string.common_camera_icon)
            binding.ivReplyImage.visibility = VISIBLE
        } else {
            binding.ivReplyImage.visibility = GONE
            binding.tvSubtitle.text = message.text
        }
    }

    /**
     * [glideRequest] may be null; a default request with a placeholder is used then.
     */
    fun bindPaperPlaneAttachment(
        attachment: Attachment,
        glideRequest: RequestBuilder<*>? = null
    ): Boolean {
        // Any other type returns false and leaves the view and its state untouched.
        if (attachment.type != "paper_plane") {
            return false
        }
        visibility = VISIBLE
        this.attachment = attachment

        (glideRequest ?: Glide.with(this).asBitmap()
            .placeholder(BaseR.color.common_placeholder_color))
            .load(attachment.extraData["planeImageUrl"] as? String)
            .into(binding.ivReplyImage)

        binding.tvTitle.text = attachment.extraData["fromUsername"] as? CharSequence
        binding.tvSubtitle.text = attachment.extraData["content"] as? CharSequence
        binding.ivReplyImage.visibility = VISIBLE

        return true
    }

    /**
     * Neither message nor attachment is changed. A null or empty url clears the thumbnail image,
     * but its visibility stays as it was.
     */
    fun bindContent(
        title: CharSequence?,
        subtitle: CharSequence?,
        url: String?,
        imageLoader: RequestBuilder<*>? = null,
    ) {
        visibility = VISIBLE

        this.message = this.message
        binding.tvTitle.setTextOrHide(title)
        binding.tvSubtitle.setTextOrHide(subtitle)
        if (url.isNullOrEmpty()) {
            binding.ivReplyImage.setImageDrawable(null)
        } else {
            (imageLoader ?: Glide.with(this).asBitmap()
                .placeholder(BaseR.color.common_placeholder_color))
                .load(url)
                .into(binding.ivReplyImage)
        }
    }

    /**
     * Repeated calls reuse the first button and only make it visible again.
     */
    fun showCancelButton() {
        if (cancelButton == null) {
            val view = PDBImageView(context).apply {
                imageTintList = ColorStateList.valueOf(context.getColorCompat(BaseR.color.gray_04))
                setImageResource(BaseR.drawable.ic_cancel)
            }
            cancelButton = view

            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = dpToPxRounded(12, context)
                topMargin = dpToPxRounded(6, context)
                addRule(ALIGN_PARENT_END)
            }
            addView(view, params)

            (binding.ivReplyImage.layoutParams as LayoutParams).apply {
                // 48dp end margin on the thumbnail leaves room for the button, which sits at the
                // parent's end with a 12dp margin.
                marginEnd = dpToPxRounded(48, context)
                binding.ivReplyImage.layoutParams = this
            }

            // State is cleared before onCancel runs, so the callback sees message and attachment
            // as null.
            view.setOnClickListener {
                visibility = GONE
                message = null
                attachment = null
                onCancel?.invoke()
            }
        }
        cancelButton?.visibility = VISIBLE
    }
}
