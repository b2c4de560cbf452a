/*
 * Shows a horizontal typing indicator: a small label at weight 600 followed by a dots drawable,
 * and setColor tints both at once.
 */
package pdb.app.im.typing

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import pdb.app.base.wigets.PBDTextView
import unnamed.TypingDotsDrawable
import unnamed.dpToPx

class TypingIndicatorAnimationView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr,
    )

    /**
     * Must stay above textView, because textView's initializer sets this view's drawable and adds
     * it to the layout while it runs.
     */
    private val iconView = AppCompatImageView(getContext())

    private val textView = PBDTextView(getContext()).apply {
        setFontWeight(600)
        setTextSize(10.0f)
        iconView.setImageDrawable(TypingDotsDrawable(getContext()))
        // The label is added before the icon, so the icon sits after the text with a 2dp start
        // margin.
        addView(this)
        addView(
            iconView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                this.gravity = Gravity.CENTER_VERTICAL
                marginStart = dpToPx(2).toInt()
            },
        )
    }

    fun setColor(color: Int) {
        ((iconView.drawable as? TypingDotsDrawable))?.setDotColor(color)
        textView.setTextColor(color)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
