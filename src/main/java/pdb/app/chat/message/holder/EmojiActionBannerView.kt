package pdb.app.chat.message.holder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import pdb.app.chat.databinding.ViewEmojiActionBannerBinding
import unnamed.MessageModel
import unnamed.setTextOrHide

/**
 * A banner of the chat: an emoji, a title, a description, a tip and up to two actions; the parts
 * a banner doesn't have are hidden.
 */
internal class EmojiActionBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ViewEmojiActionBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(banner: MessageModel.EmojiBanner) {
        binding.tvEmoji.setTextOrHide(banner.emoji())
        binding.tvTitle.setTextOrHide(banner.title())
        binding.tvSubtitle.setTextOrHide(banner.description())
        binding.tvTip.setTextOrHide(banner.hint())
        binding.tvAction.setTextOrHide(banner.primaryLabel())
        binding.tvNegetiveAction.setTextOrHide(banner.secondaryLabel())
    }
}
