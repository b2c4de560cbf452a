package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The story feed layouts' parent of the player's touch layers. */
class FeedPlayerTouchDispatcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
