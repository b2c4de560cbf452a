/*
 * Stacks a LoadingView above a gray 14 sp label that is centered horizontally. textView is public
 * so callers can set its message.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getColorCompat

class TextLoadingView
@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = -1,
) : LinearLayout(context, attributeSet, defStyle) {

    val textView = TextView(context)

    init {
        orientation = VERTICAL
        addView(LoadingView(context))
        textView.textSize = 14F
        textView.setTextColor(context.getColorCompat(R.color.gray_04))
        // The same 24 dp value is used for the label's top, start and end margins.
        val padding = DisplayUtils.dpToPxRounded(24, context)
        addView(textView, LayoutParams(-2, -2).apply {
            topMargin = padding
            marginStart = topMargin
            marginEnd = topMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

}
