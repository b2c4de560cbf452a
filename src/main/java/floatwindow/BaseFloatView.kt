/*
 * A draggable floating FrameLayout that is also its own LifecycleOwner: it reaches CREATED when
 * constructed, STARTED on attach and DESTROYED on detach, and it gets a fresh coroutine scope on
 * each attach. All touch logic runs in dispatchTouchEvent. ACTION_DOWN records the view and
 * pointer positions, each move shifts the view by the pointer delta with y clamped to the parent's
 * padded area, and ACTION_UP snaps x to a side edge, animating when the jump is large. Once a drag
 * passes the slop, events are consumed instead of reaching children, and subclasses learn the
 * chosen edge through onSnapStateChanged.
 */
package floatwindow

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import unnamed.DisplayUtils
import unnamed.Insets2
import kotlinx.coroutines.cancel
import unnamed.getCpuFirst
import unnamed.getCpuSecond

@StabilityInferred(parameters = 0)
abstract class BaseFloatView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    style: Int = -1,
) : FrameLayout(context, attributeSet, style), LifecycleOwner {

    /**
     * Cancelled on detach and replaced on each attach; it stays null until the first attach, so
     * callers must allow for a missing scope.
     */
    var coroutineScope: CoroutineScope? = null
        private set

    // 0: snap to the nearer edge, 1: always the end edge, other values: the start edge
    var horizontalAlign = 0
    /**
     * These four fields are captured on ACTION_DOWN, and every move places the view at the start
     * position plus the raw-pointer offset since then.
     */
    var startViewX = 0
    var startViewY = 0
    var touchDownRawX = 0
    var touchDownRawY = 0
    var isDragging = false
    var edgeMargin = 0
    var snapAnimator: Animator? = null
    var currentAnimator: Animator? = null
    /**
     * Nothing here creates the tracker, so the fling test on release only applies when a caller
     * assigns one.
     */
    var velocityTracker: VelocityTracker? = null
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    var enableHorizontalMove = true
    private val touchSlop = DisplayUtils.dpToPxSystem(16)

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The starting vertical position is a third of getCpuSecond().
        y = getCpuSecond() / 3f
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // The old scope is cancelled before it is replaced, so coroutines launched during an
        // earlier attachment do not outlive it.
        coroutineScope?.cancel()
        coroutineScope = FloatCoroutineScope()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        coroutineScope?.cancel()
    }

    private val bottomLimitY: Int
        get() {
            val parentView = parent as? View
            return if (parentView != null) {
                // For example, a parent 2000 high with bottom padding 100 and a view 200 high
                // gives a lowest y of 1700.
                parentView.height - parentView.paddingBottom - height
            } else {
                getCpuSecond() - height
            }
        }

    private val topLimitY: Int
        get() {
            val parentView = parent as? View
            return if (parentView != null) {
                parentView.paddingTop
            } else {
                0
            }
        }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.dispatchTouchEvent(event)
        if (!isAttachedToWindow) {
            return super.dispatchTouchEvent(event)
        }
        // While currentAnimator runs, every event is dropped, so no gesture can start in the
        // middle of that animation.
        if (currentAnimator?.isRunning == true) {
            return false
        }
        val eventX = event.rawX.toInt()
        val eventY = event.rawY.toInt()
        velocityTracker?.addMovement(event)
        val cpuFirst = getCpuFirst()
        getCpuSecond()
        Insets2.bottomInset()

        // While dragging, the event is consumed without reaching children, so a drag that ends
        // over a child does not deliver that child's UP and no click fires.
        fun intercept(): Boolean {
            if (this.isDragging) {
                return true
            }
            return super.dispatchTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val targetViewX = startViewX + (eventX - touchDownRawX)
                val targetViewY = startViewY + (eventY - touchDownRawY)
                // The flag is recomputed from the total offset since down on every move rather
                // than latched, so returning within 16dp of the start clears it again.
                isDragging = abs(eventX - touchDownRawX) >= touchSlop ||
                        abs(eventY - touchDownRawY) >= touchSlop
                if (enableHorizontalMove) {
                    x = targetViewX.toFloat()
                }
                y = when {
                    targetViewY < topLimitY -> topLimitY.toFloat()
                    targetViewY > bottomLimitY -> bottomLimitY.toFloat()
                    else -> targetViewY.toFloat()
                }
                // Units of 1 give pixels per millisecond. Velocity is only computed here, so
                // ACTION_UP reads the value from the last move.
                velocityTracker?.computeCurrentVelocity(1, 100000.0f)
                return intercept()
            }
            MotionEvent.ACTION_DOWN -> {
                snapAnimator?.cancel()
                startViewX = x.toInt()
                startViewY = y.toInt()
                touchDownRawX = eventX
                touchDownRawY = eventY
                isDragging = false
                return super.dispatchTouchEvent(event)
            }
            MotionEvent.ACTION_UP -> {
                // The start margin is added so the centre is compared in the same frame as
                // cpuFirst.
                val centerX = (x + width / 2) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
                val middle = cpuFirst / 2f
                val dx = abs(event.rawX - touchDownRawX)
                val dy = abs(event.rawY - touchDownRawY)

                val targetX = when (horizontalAlign) {
                    0 -> {
                        // A fling wins when motion is mostly horizontal and faster than 10 px/ms.
                        // For example, dx 80, dy 20 and xVelocity 15 to the right pick the end
                        // edge, whatever the centre position.
                        if (velocityTracker != null && dx > dy && abs(velocityTracker!!.xVelocity) > 10.0f) {
                            if (event.rawX - touchDownRawX > 0) cpuFirst - width - edgeMargin else edgeMargin
                        } else {
                            if (centerX < middle) edgeMargin else cpuFirst - width - edgeMargin
                        }
                    }
                    1 -> cpuFirst - width - edgeMargin
                    else -> edgeMargin
                }

                // A target within 10dp is applied directly without an animator, and snapAnimator
                // keeps its previous value.
                if (abs(x - targetX) < DisplayUtils.dpToPxSystem(10)) {
                    x = targetX.toFloat()
                } else {
                    val animator = ValueAnimator.ofFloat(x, targetX.toFloat())
                    animator.duration = 150
                    animator.addUpdateListener {
                        x = it.animatedValue as Float
                    }
                    animator.start()
                    snapAnimator = animator
                }
                // A result of true means the start edge, and it is also true when both edges
                // compute to the same x.
                if (targetX == edgeMargin) {
                    onSnapStateChanged(true)
                } else {
                    onSnapStateChanged(false)
                }
                return intercept()
            }
        }
        // Other actions, such as CANCEL, only pass through the drag check.
        return intercept()
    }

    open fun onSnapStateChanged(inStart: Boolean) {
        // sub view do something
    }
}
