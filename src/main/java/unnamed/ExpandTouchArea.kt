package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/** Grows the view's tappable area by [dp] on every side, through its parent's TouchDelegate. */
fun View.expandTouchArea(dp: Int) {
    val parent = parent as? View ?: return
    parent.post {
        val area = Rect()
        getHitRect(area)
        val extra = dp.dpToPxRounded(context)
        area.inset(-extra, -extra)
        parent.touchDelegate = TouchDelegate(area, this)
    }
}
