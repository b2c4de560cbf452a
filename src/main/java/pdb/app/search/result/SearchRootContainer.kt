/*
 * Calls onMoved at most once per touch gesture, when the finger moves vertically more than about
 * 10 dp, while every event still goes through ConstraintLayout's normal dispatch. ACTION_DOWN
 * resets the start point and the moved flag, and each ACTION_MOVE compares the new y against both
 * the down point and the previous move.
 */
package pdb.app.search.result

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import unnamed.DisplayUtils

@StabilityInferred(parameters = 0)
class SearchRootContainer @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

  var onMoved: (() -> Unit)? = null

  private val touchSlop = DisplayUtils.dpToPxRounded(10, context)
  private var lastY = 0f
  private var downY = 0f
  private var moved = false

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    when (ev?.action) {
      MotionEvent.ACTION_DOWN -> {
        downY = ev.y
        lastY = downY
        moved = false
      }

      MotionEvent.ACTION_MOVE -> {
        // For example, with touchSlop at 30 px and a down at y = 100, moves to 120 and then 135
        // fire at 135, since 35 exceeds 30 measured from downY.
        if (!moved && (abs(ev.y - downY) > touchSlop || abs(ev.y - lastY) > touchSlop)) {
          onMoved?.invoke()
          moved = true
        }
        lastY = ev.y
      }

      else -> {
        // no-op
      }
    }
    return super.dispatchTouchEvent(ev)
  }

}
