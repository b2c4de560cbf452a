package pdb.app.base.wigets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import pdb.app.base.R
import unnamed.dpToPxRounded

class PeekContainerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

  var coordinateListener: ((Float) -> Unit)? = null

  private var valueAnimator: Animator? = null
  private val peekRunnable = Runnable { activatePeek(this) }

  private var expanded = false
  private var touchConsumed = false
  private var dragging = false
  private var downX = 0f
  private var downY = 0f
  private var lastX = 0f
  private var lastY = 0f
  private var savedX = 0f
  private var savedY = 0f
  private var downTime = SystemClock.uptimeMillis()

  private var peekHeight = 0
  var topRemainSpace = 0

  init {
    if (attrs != null) {
      val array = context.obtainStyledAttributes(attrs, R.styleable.PeekContainerView)
      peekHeight = array.getDimensionPixelSize(
        R.styleable.PeekContainerView_peek_height,
        dpToPxRounded(61, context)
      )
      topRemainSpace = array.getDimensionPixelSize(
        R.styleable.PeekContainerView_peek_top_remain_space,
        dpToPxRounded(48, context)
      )
      array.recycle()
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        downX = ev.x
        downY = ev.y
        lastX = downX
        lastY = downY

        downTime = SystemClock.uptimeMillis()
        // Only touches that start within peekHeight of the top are taken; returning true then
        // keeps the rest of the gesture here, and children get nothing. Other touches go to the
        // children.
        touchConsumed = ev.y < peekHeight
        dragging = false

        if (touchConsumed) {
          // Dragging is enabled only after a 100ms hold, from the point the touch has reached then.
          handler.postDelayed(peekRunnable, 100)
        }
      }

      MotionEvent.ACTION_UP -> {
        touchConsumed = false
      }

      MotionEvent.ACTION_CANCEL -> {
        touchConsumed = false
      }

      MotionEvent.ACTION_MOVE -> {
        lastX = ev.x
        lastY = ev.y
        if (touchConsumed && dragging) {
          // Offset is measured from the point recorded when the peek activated, and is added to
          // translationY on every move.
          translationY += (ev.y - savedY)
        }
      }
    }

    return touchConsumed || super.dispatchTouchEvent(ev)
  }

  private fun dispatchRestoreProgress(value: ValueAnimator) {
    // Inverted so the listener sees progress run from 1 back to 0 while restoring.
    coordinateListener?.invoke(1 - value.animatedFraction)
  }

  private fun dispatchExpandProgress(value: ValueAnimator) {
    coordinateListener?.invoke(value.animatedFraction)
  }

  fun setExpend(expend: Boolean) {
    // A repeated call with the same state does nothing, so a running animation is not restarted.
    if (expanded == expend) {
      return
    }
    expanded = expend
    // The old animator is cancelled first so the two never drive translationY at the same time;
    // the new one starts from wherever the old one stopped.
    valueAnimator?.cancel()
    if (expanded) {
      animateExpand()
    } else {
      animateRestore()
    }
  }

  private fun animateRestore() {
    // animate translationY back to 0
    valueAnimator = ObjectAnimator.ofFloat(
      this,
      TRANSLATION_Y,
      translationY,
      0f
    ).setDuration(300).apply {
      addUpdateListener {
        dispatchRestoreProgress(it)
      }
      start()
    }
  }

  private fun animateExpand() {
    // animate translationY up by the screen height, leaving topRemainSpace
    valueAnimator = ObjectAnimator.ofFloat(
      this,
      TRANSLATION_Y,
      translationY,
      -context.resources.displayMetrics.heightPixels + topRemainSpace.toFloat()
    ).setDuration(300).apply {
      addUpdateListener {
        dispatchExpandProgress(it)
      }
      start()
    }
  }

  companion object {
    // 记录当前触点，作为之后拖动的基准
    private fun activatePeek(view: PeekContainerView) {
      // Records the current touch point as the drag baseline and starts dragging from here.
      view.touchConsumed = true
      view.dragging = true
      view.savedX = view.lastX
      view.savedY = view.lastY
    }
  }
}
