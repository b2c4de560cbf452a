/*
 * Scrolls a vertical stack of rows horizontally. Each row narrower than the widest one moves along
 * with the scroll until its width gap is used up.
 */
package pdb.app.user

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.children

class InterestView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyle: Int = -1,
) : HorizontalScrollView(context, attributeSet, defStyle) {

	val container = LinearLayout(context).apply {
		orientation = LinearLayout.VERTICAL
	}

	init {
		this.addView(
			container,
			FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
		)
	}

	public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
		super.onScrollChanged(l, t, oldl, oldt)
		// maxOf throws on an empty container, so at least one row must be added before any scroll.
		val maxWidth = container.children.maxOf { it.measuredWidth }
		// Narrower rows follow the scroll, but never further than their width difference
		container.children.forEach {
			val diff = maxWidth - it.measuredWidth
			if (diff > 0) {
				// Example: the widest row is 500 and this row is 300, so diff is 200. A scroll of
				// 120 shifts the row by 120; a scroll of 350 is capped at 200.
				it.translationX = l.coerceAtMost(diff).toFloat()
			}
		}
	}

}
