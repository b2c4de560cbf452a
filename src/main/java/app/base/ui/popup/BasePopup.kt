package app.base.ui.popup

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import unnamed.DisplayUtils
import unnamed.setDimAmount

/**
 * A popup next to an anchor view: subclasses set [contentView], then show() places it at
 * calculatePosition (below the anchor, or above it when there is no room below) and dims the
 * screen behind it.
 */
open class BasePopup(val context: Context) {
    var contentView: View? = null

    private var window: RecyclerPopupWindow? = null

    /** The screen size in px. */
    val screenSize: Point
        get() = DisplayUtils.getScreenSizeCached(context).let { Point(it[0], it[1]) }

    val isShowing: Boolean
        get() = window?.isShowing == true

    fun show(
        anchorView: View,
        dimAmount: Float = 0f,
        gravity: Int = 0,
        positionProvider: ((RecyclerPopupWindow) -> Point)? = null,
        offsetX: Int = 0,
        offsetY: Int = 0,
    ) {
        val content = contentView ?: return
        dismiss()
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popup = RecyclerPopupWindow(context, content)
        popup.setOnDismissListener { onDismiss() }
        window = popup
        val position = positionProvider?.invoke(popup) ?: calculatePosition(anchorView)
        popup.showAtLocation(
            anchorView,
            if (gravity == 0) Gravity.TOP or Gravity.START else gravity,
            position.x + offsetX,
            position.y + offsetY,
        )
        if (dimAmount > 0f) runCatching { popup.setDimAmount(dimAmount) }
    }

    fun dismiss() {
        window?.takeIf { it.isShowing }?.dismiss()
        window = null
    }

    /** Top-left corner on screen: under the anchor's left edge, or above it near the bottom. */
    open fun calculatePosition(attachedView: View): Point {
        val location = IntArray(2)
        attachedView.getLocationOnScreen(location)
        val contentHeight = contentView?.measuredHeight ?: 0
        val below = location[1] + attachedView.height
        val y = if (below + contentHeight > screenSize.y && location[1] - contentHeight >= 0) {
            location[1] - contentHeight
        } else {
            below
        }
        return Point(location[0], y)
    }

    open fun onDismiss() {}
}
