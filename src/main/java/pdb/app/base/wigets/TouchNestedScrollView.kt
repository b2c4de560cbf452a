/*
 * Lets this scroll view, when a nested child scrolls content upward (dy > 0) and this view can
 * still scroll down, scroll itself first and consume the whole dy. All other cases use the default
 * nested pre-scroll handling.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class TouchNestedScrollView
@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = -1
) : NestedScrollView(context, attributeSet, defStyle) {
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy)
            consumed[1] = dy
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }
}
