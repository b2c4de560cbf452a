package pdb.app.common.images.base

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * Drag-to-close frame of an image preview page. A vertical one-finger drag, while the shown image
 * can't scroll that way itself, moves the page with the finger and reports the distance to the
 * [OnAlphaChangeListener]. Let go past [EXIT_DISTANCE] pixels and the pre-exit listener runs
 * (the preview closes); short of it the page slides back, reporting the distance down to 0.
 */
class FingerDragHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnAlphaChangeListener {
        /** [alpha] is the signed distance the page is dragged from its place, in pixels. */
        fun onAlphaChange(ev: MotionEvent?, alpha: Float)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var alphaListener: OnAlphaChangeListener? = null
    private var preExitListener: (() -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setOnAlphaChangeListener(listener: OnAlphaChangeListener?) {
        alphaListener = listener
    }

    fun setOnPreExitListener(listener: (() -> Unit)?) {
        preExitListener = listener
    }

    private fun shownChild(): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.visibility == View.VISIBLE }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (ev.pointerCount == 1) {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                val child = shownChild()
                // The image's own pan (zoomed in) wins: the page only moves when it can't.
                if (abs(dy) > touchSlop && abs(dy) > abs(dx) &&
                    child?.canScrollVertically(if (dy > 0) -1 else 1) != true
                ) {
                    dragging = true
                }
            }
        }
        return dragging || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(ev)
        val child = shownChild() ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                child.translationY = ev.rawY - downY
                alphaListener?.onAlphaChange(ev, child.translationY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (ev.actionMasked == MotionEvent.ACTION_UP && abs(child.translationY) > EXIT_DISTANCE) {
                    preExitListener?.invoke()
                } else {
                    slideBack(child)
                }
            }
        }
        return true
    }

    private fun slideBack(child: View) {
        ValueAnimator.ofFloat(child.translationY, 0f).apply {
            duration = 200L
            addUpdateListener {
                child.translationY = it.animatedValue as Float
                alphaListener?.onAlphaChange(null, child.translationY)
            }
        }.start()
    }

    companion object {
        /** How far the page must be dragged for the preview to close. */
        const val EXIT_DISTANCE = 500f
    }
}
