package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import pdb.app.base.wigets.ArrowBubbleTextView
import unnamed.removeFromParent

/**
 * The root view of the IRL tab and story feed layouts. The tips shown over it
 * ([arrowBubbleTextViews]) close at the next touch; a tap anywhere (a touch lifted in place before
 * a long press) is reported through [setOnTabUp], and a horizontal fling that no child took
 * through [setOnSlideHorizontal] (true: towards the right).
 */
class IRLRootFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val arrowBubbleTextViews = ArrayList<ArrowBubbleTextView>()
    private var onTabUp: (() -> Unit)? = null
    private var onSlideHorizontal: ((Boolean) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) return false
            onSlideHorizontal?.invoke(velocityX > 0)
            return true
        }
    })

    fun setOnTabUp(action: () -> Unit) {
        onTabUp = action
    }

    fun setOnSlideHorizontal(action: (Boolean) -> Unit) {
        onSlideHorizontal = action
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
            arrowBubbleTextViews.forEach { it.removeFromParent() }
            arrowBubbleTextViews.clear()
        }
        if (ev.actionMasked == MotionEvent.ACTION_UP && ev.eventTime - ev.downTime < TAP_TIMEOUT &&
            abs(ev.x - downX) < touchSlop && abs(ev.y - downY) < touchSlop
        ) {
            onTabUp?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        onSlideHorizontal != null && gestures.onTouchEvent(event)

    private companion object {
        val TAP_TIMEOUT = ViewConfiguration.getLongPressTimeout().toLong()
    }
}
