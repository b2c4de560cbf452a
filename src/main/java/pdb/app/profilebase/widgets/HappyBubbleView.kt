package pdb.app.profilebase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import pdb.app.base.inset.InsetsObserver
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.ViewHappyBubbleBinding
import pdb.app.repo.common.HappyBubble
import pdb.app.wording.R as WordingR

/**
 * Overlay that sends a happy bubble: it shows the bubble's cover and title above a chat input;
 * sending hands the bubble and the typed text to the listener and closes the overlay, as does the
 * close button. The screens add it hidden and call show() once a bubble is set.
 */
class HappyBubbleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attributeSet, style) {
    private val binding: ViewHappyBubbleBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_happy_bubble, this, true)
        ViewHappyBubbleBinding.bind(this)
    }

    private var happyBubble: HappyBubble? = null
    private var onSend: ((HappyBubble, String) -> Unit)? = null

    init {
        isClickable = true
        binding.tvSubtitle.setText(WordingR.string.happy_bubbles)
        binding.tvIntroduce.setText(WordingR.string.happy_bubbles_desc)
        binding.inputPanel.binding.etChatInput.setHint(WordingR.string.happy_bubbles_input_hint)
        binding.ivClose.setOnClickListener { hide() }
        binding.inputPanel.onSend = { text ->
            val bubble = happyBubble
            // Blank text or no bubble sends nothing and keeps the input.
            if (bubble == null || text.isBlank()) {
                false
            } else {
                onSend?.invoke(bubble, text.toString())
                hide()
                true
            }
        }
    }

    fun setOnSend(listener: (HappyBubble, String) -> Unit) {
        onSend = listener
    }

    fun setHappyBubble(bubble: HappyBubble) {
        happyBubble = bubble
        binding.tvTitle.text = bubble.title
        Glide.with(this).load(bubble.image?.picURL).into(binding.ivCover)
    }

    /** Keeps the input above the keyboard while the overlay is shown. */
    fun setupInsetObserver(view: View) {
        InsetsObserver(view, imeChanged = { insets ->
            binding.inputPanel.updatePadding(bottom = insets.heightFor(true))
        })
    }

    fun show(owner: LifecycleOwner) {
        isVisible = true
        binding.bgLottie.playAnimation()
        binding.inputPanel.binding.etChatInput.requestFocus()
    }

    fun hide() {
        binding.inputPanel.hideKeyboard()
        binding.bgLottie.cancelAnimation()
        isGone = true
    }
}
