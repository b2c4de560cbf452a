package pdb.app.profilebase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pdb.app.profilebase.R

/**
 * The comment bar under a post or an analysis: the user's cover ([ivCover]) beside the
 * "add a comment" hint.
 */
class BottomCommentBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val ivCover: ImageView = ImageView(context).apply { id = R.id.ivCover }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(ivCover, LayoutParams(size, size))
        addView(TextView(context).apply { id = R.id.tvComment; setText(pdb.app.wording.R.string.add_a_comment) })
    }

    /** Taps on the hint (id tvComment) go to [listener]. */
    fun setClickListener(listener: OnClickListener?) {
        findViewById<TextView>(R.id.tvComment)?.setOnClickListener(listener)
    }
}
