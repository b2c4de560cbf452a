/*
 * Lets this scroll view collapse a header of height folderHeight before its nested scrolling child
 * moves. Upward drags are taken by this view until it cannot scroll further. When a nested scroll
 * stops, it snaps fully open or closed based on how far it has scrolled.
 */
package pdb.app.inbox

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class InboxTouchNestedScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : NestedScrollView(context, attributeSet, style) {
    private var folderOpen = true
    var folderHeight = 0

    // 优先滚动自己完全展开
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // For example, dy 30 while this view can still scroll scrolls it by 30 and reports all 30
        // consumed, so the child gets none. Downward drags go to the default handling.
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy)
            consumed[1] = dy
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        if (folderHeight > 0) {
            // With folderHeight 300 this reopens when scrollY is at most 100 and otherwise snaps
            // to 300. It is skipped while folderHeight is still 0.
            setFolderOpen(folderHeight / 3 >= scrollY)
        }
    }

    fun setFolderOpen(open: Boolean) {
        folderOpen = open
        if (open) {
            smoothScrollTo(0, 0)
        } else {
            smoothScrollTo(0, folderHeight)
        }
    }
}
