/*
 * A LinearLayout that passes every dispatched touch event to a GestureHelper bound to this view,
 * before normal dispatch to children, and tells that helper whenever discardY or verticalGesture
 * is set.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import unnamed.GestureHelper

open class PagerGestureImproveLinearView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

  private val gestureHelper = GestureHelper(this)

  var discardY: Float = -1F
    set(value) {
      field = value
      gestureHelper.onDiscardYChanged(value)
    }

  var verticalGesture: Boolean = false
    set(value) {
      // The helper is notified before the field is stored, so during this call the property still
      // reads the old value.
      gestureHelper.onVerticalGestureChanged(value)
      field = value
    }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    // 先交给 gestureHelper 处理手势，再正常分发
    gestureHelper.handleTouchEvent(ev)
    return super.dispatchTouchEvent(ev)
  }
}
