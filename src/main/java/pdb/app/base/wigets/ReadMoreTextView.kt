package pdb.app.base.wigets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnPreDraw
import pdb.app.base.R

/**
 * A text view that shows at most readMoreEnableMaxLine lines (default 4) until expanded. An
 * attached "read more" view is shown while text is cut off and expands the text when tapped.
 * The enable attribute (default true) turns the collapsing off.
 */
open class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = android.R.attr.textViewStyle,
) : PBDTextView(context, attrs, style) {

    private var collapsedLines = 4
    private var enableExpand = true
    private var expanded = false
    private var readMoreView: View? = null

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView).apply {
                enableExpand = getBoolean(R.styleable.ReadMoreTextView_enable, true)
                collapsedLines = getInt(R.styleable.ReadMoreTextView_readMoreEnableMaxLine, collapsedLines)
                recycle()
            }
        }
        applyState()
    }

    val isExpanded: Boolean
        get() = expanded

    fun setEnableExpand(enable: Boolean) {
        enableExpand = enable
        applyState()
    }

    /** The view shown while the text is cut off; tapping it expands the text. */
    fun setReadMoreView(view: View?) {
        readMoreView = view
        view?.setOnClickListener { expand() }
        applyState()
    }

    fun expand() {
        expanded = true
        applyState()
    }

    fun collapse() {
        expanded = false
        applyState()
    }

    /** Back to collapsed, for a recycled row. */
    fun resetState() = collapse()

    private fun applyState() {
        if (!enableExpand || expanded) {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        } else {
            maxLines = collapsedLines
            ellipsize = TextUtils.TruncateAt.END
        }
        val more = readMoreView ?: return
        doOnPreDraw {
            val cut = layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 } == true
            more.visibility = if (enableExpand && !expanded && cut) View.VISIBLE else View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun expand(view: ReadMoreTextView) = view.expand()
    }
}
