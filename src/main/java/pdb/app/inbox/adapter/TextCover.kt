/*
 * Stacks two text views vertically, both centered horizontally: a white label whose text size
 * comes from the constructor's textSize (default 32), and a smaller gray name line in weight 600
 * placed 8 dp2px units below it.
 */
package pdb.app.inbox.adapter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import pdb.app.base.R.color
import pdb.app.base.wigets.PBDTextView
import unnamed.dpToPxSystemRounded as dp2px
import unnamed.getColorCompat

class TextCover @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    textSize: Float = 32f
) :
    LinearLayout(context, attrs, defStyleAttr) {
    val textView = PBDTextView(context)
    val tvName = PBDTextView(context)

    init {
        orientation = VERTICAL
        textView.textSize = textSize
        textView.gravity = Gravity.CENTER
        // The label sits in a fixed 60 by 60 box (after dp2px), so long text is clipped or wrapped
        // rather than growing the view.
        addView(textView, LayoutParams(60.dp2px(), 60.dp2px()).apply {
            gravity = Gravity.CENTER
        })

        textView.setTextColor(Color.WHITE)
        tvName.textSize = 12f
        tvName.setFontWeight(600)
        tvName.setTextColor(context.getColorCompat(color.gray_02))
        addView(tvName, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            topMargin = 8.dp2px()
        })
    }
}
