package pdb.app.user.irl.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The reply input under a story (the story feed layouts hold it). */
class InputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** A plain reply, a Super chat or a Boom (the last two may cost coins). */
    enum class ReplyType { Normal, Super, Boom }
}
