package pdb.app.base.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Offsets the top of the child by [offsetTop] after layout.
 */
class OffsetTopLayoutBehavior(context: Context, attrs: AttributeSet?)
    : CoordinatorLayout.Behavior<View>(context, attrs) {

    /** offset applied to the top of the child after layout */
    var offsetTop: Int? = null

    /**
     * Applies offsetTop only after the normal layout; a null offsetTop leaves the child where the
     * parent placed it.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        offsetTop?.let {
            ViewCompat.offsetTopAndBottom(child, it)
        }
        return true
    }
}
