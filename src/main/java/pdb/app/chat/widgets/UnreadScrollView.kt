package pdb.app.chat.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getColorCompat
import unnamed.roundCornersDefault

/**
 * The round "jump to the latest messages" button over the chat list: the chat shows it while the
 * list is scrolled away from its newest message, and a tap scrolls back down.
 */
class UnreadScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.ic_double_chevron_down)
        setBackgroundColor(context.getColorCompat(R.color.bg_02))
        val padding = DisplayUtils.dpToPxSystemRounded(8)
        setPadding(padding, padding, padding, padding)
        roundCornersDefault()
    }
}
