package unnamed

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import pdb.app.base.common.NestedContentBarScrollBehavior

/** The CoordinatorLayout behaviors of views. */
object BehaviorUtils {
    /** The behavior of a direct child of a CoordinatorLayout, or null. */
    @JvmStatic
    fun getBehavior(view: View): CoordinatorLayout.Behavior<*>? =
        (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
}

/** The view's NestedContentBarScrollBehavior, when it has one. */
fun View.getScrollBehavior(): NestedContentBarScrollBehavior? =
    BehaviorUtils.getBehavior(this) as? NestedContentBarScrollBehavior
