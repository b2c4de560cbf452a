package pdb.app.user.irl.feed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import pdb.app.base.inset.InsetsObserver
import pdb.app.chat.widgets.ChatInputPanel
import unnamed.ProfileFeed
import unnamed.ProfileStory

/**
 * The reply input under a story (the story feed layouts hold it): a chat input, hidden until
 * [show]; a handled send or [hide] closes it, and each change of visibility is reported.
 */
class InputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** A plain reply, a Super chat or a Boom (the last two may cost coins). */
    enum class ReplyType { Normal, Super, Boom }

    var replyType = ReplyType.Normal

    /** While true the input is lifted above the keyboard. */
    var isAcceptInset = false

    private val input = ChatInputPanel(context)
    private var onVisibilityChanged: ((Boolean) -> Unit)? = null

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        isGone = true
    }

    fun setOnSend(listener: ((CharSequence) -> Boolean)?) {
        input.onSend = listener?.let { send -> { text -> send(text).also { if (it) hide() } } }
    }

    fun setOnPickImages(listener: (() -> Unit)?) {
        input.onPickImages = listener
    }

    fun setOnVisibilityChanged(listener: ((Boolean) -> Unit)?) {
        onVisibilityChanged = listener
    }

    /** Puts [text] back in the input for a reply to [story] of [item] (a refused reply to edit). */
    fun bind(item: ProfileFeed, story: ProfileStory?, lifecycle: Lifecycle, text: String) {
        input.setText(text)
    }

    fun show(lifecycle: Lifecycle) {
        if (isVisible) return
        isVisible = true
        input.requestInputFocus(lifecycle.coroutineScope)
        onVisibilityChanged?.invoke(true)
    }

    fun hide() {
        input.hideKeyboard()
        if (isGone) return
        isGone = true
        onVisibilityChanged?.invoke(false)
    }

    /** The space below the panel's screen, down to the screen's bottom, which the keyboard covers first. */
    private var offset = 0

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun onImeChanged(height: Int, visible: Boolean) {
        if (isAcceptInset) updatePadding(bottom = if (visible) maxOf(0, height - offset) else 0)
    }

    /** Follows the keyboard's height through [view]'s insets. */
    fun setupInsetObserver(view: View) {
        InsetsObserver(view, imeChanged = { insets ->
            val height = insets.heightFor(true)
            onImeChanged(height, height > 0)
        })
    }
}
