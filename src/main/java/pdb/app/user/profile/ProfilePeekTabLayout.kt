/*
 * A two-tab strip that doubles as the drag handle for its parent view, moving that parent
 * vertically between topY (expanded) and bottomY (collapsed). dispatchTouchEvent drags the parent
 * once a move passes a 12 dp threshold, and on release picks animateExpand or animateCollapse from
 * velocity and position. Tapping a tab selects it and expands the sheet. Progress runs from 0 at
 * bottomY to 1 at topY and reaches expendProgressListener during drags and animations, while
 * dispatchDraw underlines the selected tab. scheduleLayoutSync must run first, because it sets
 * topY and maxOffset from measured sizes.
 */
package pdb.app.user.profile

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.animation.doOnEnd
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible

import kotlin.math.abs
import kotlin.math.max

import pdb.app.base.R as BaseR
import pdb.app.user.R
import pdb.app.wording.R as WordingR

import unnamed.DisplayUtils
import unnamed.Interpolators
import unnamed.formatCount
import unnamed.getColorCompat

class ProfilePeekTabLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : LinearLayout(context, attributeSet, style) {

    /**
     * Fires with true when an expansion finishes and false when a collapse finishes. It fires true
     * again when a tab is tapped while the sheet is already expanded.
     */
    var onExpendChanged: ((expended: Boolean) -> Unit)? = null
    /**
     * Runs on every assignment to tabOneSelected, even an unchanged one, and passes along the
     * current userInitiated flag.
     */
    var tabClickListener: ((tabOne: Boolean, userInitiated: Boolean) -> Unit)? = null
    var expendProgressListener: ((progress: Float) -> Unit)? = null
    private var tabOneWording: String? = null

    /**
     * touchDownY decides when the drag threshold is crossed. dragStartY is the pointer y at which
     * dragging began.
     */
    var touchDownY = 0f
    var dragStartY = 0f
    var dragging = false
    /**
     * topY is the bar height and is the parent's expanded y. maxOffset is the root height minus
     * this strip's height. Both are set by scheduleLayoutSync.
     */
    var topY = 0f
    var maxOffset = 0f
    /**
     * The collapsed parent y, raised by bottomInset; for example, maxOffset 1800 with bottomInset
     * 120 gives 1680.
     */
    private val bottomY get() = maxOffset - bottomInset
    /**
     * dispatchDraw records these bounds for the selected tab only, so the other pair keeps its
     * last drawn values.
     */
    var tabOneStartX = 0f
    var tabOneEndX = 0f
    var tabTwoStartX = 0f
    var tabTwoEndX = 0f
    var indicatorY = 0f
    private val selectedColor = getColorCompat(context, BaseR.color.gray_02)
    private val unselectedColor = getColorCompat(context, BaseR.color.gray_04)
    var userInitiated = true
    var velocityTracker: VelocityTracker? = null
    /**
     * Set by tab taps and by animateExpand, and never cleared in this class.
     */
    var hasManualTap = false
        private set

    /**
     * Colours and invalidate change only on a real change, but the field write and the listener
     * run on every assignment.
     */
    var tabOneSelected = true
        set(value) {
            if (field != value) {
                if (value) {
                    tabOneTitle.setTextColor(selectedColor)
                    tabOneCount.setTextColor(selectedColor)
                    tabTwoTitle.setTextColor(unselectedColor)
                    tabTwoCount.setTextColor(unselectedColor)
                } else {
                    tabOneTitle.setTextColor(unselectedColor)
                    tabOneCount.setTextColor(unselectedColor)
                    tabTwoTitle.setTextColor(selectedColor)
                    tabTwoCount.setTextColor(selectedColor)
                }
                invalidate()
            }
            field = value
            tabClickListener?.invoke(value, userInitiated)
        }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The gap between the title's bottom (minus its bottom padding) and the underline. The
     * underline is 2 × indicatorRadius tall with fully rounded ends.
     */
    private val indicatorGap = DisplayUtils.dpToPxRounded(4, context)
    private val indicatorRadius = DisplayUtils.dpToPx(1, context)
    var bottomInset = 0
        set(value) {
            field = value
            notifyProgress()
        }

    /**
     * Every drag and animation moves this parent rather than the strip itself. The cast fails if
     * the parent is not a View.
     */
    private val parentView get() = parent as View

    private val tabTwoTitle: TextView
    private val tabTwoCount: TextView
    private val tabOneTitle: TextView
    private val tabOneCount: TextView
    private val divider: View

    var indicatorColor: Int
        get() = indicatorPaint.color
        set(value) {
            indicatorPaint.color = value
            invalidate()
        }

    /**
     * Only animateToPeek sets this true. It is cleared by that animation's end and by setExpend.
     */
    private var animating = false
    /**
     * Each animate call cancels the previous animation, and dispatchTouchEvent swallows touches
     * while one runs.
     */
    var animator: ObjectAnimator? = null
    /**
     * Changes only through setExpend, so it can lag the visible position during an animation.
     */
    private var expended = false

    /** Set by animateToPeek, cleared when the sheet is expanded or collapsed. */
    private var peeking = false

    /** Whether the sheet rests at its peek position, two thirds down, neither expanded nor collapsed. */
    fun isPinned(): Boolean = peeking && !expended

    var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Passed to computeCurrentVelocity so that yVelocity is capped at the platform's maximum fling
     * speed.
     */
    val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    val dragThreshold = DisplayUtils.dpToPx(12, context)

    init {
        indicatorPaint.color = Color.TRANSPARENT
        gravity = Gravity.CENTER
        // The children are fetched by index, so the layout must keep the order: title, count,
        // divider, title, count.
        LayoutInflater.from(context).inflate(R.layout.view_profile_tab, this, true)
        tabOneTitle = getChildAt(0) as TextView
        tabOneCount = getChildAt(1) as TextView
        divider = getChildAt(2)
        tabTwoTitle = getChildAt(3) as TextView
        tabTwoCount = getChildAt(4) as TextView
        tabOneTitle.maxLines = 1
        tabOneTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
        tabTwoTitle.maxLines = 1
        tabTwoTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
        // Caps the first title at half the screen width, so its middle-ellipsized text leaves room
        // for the second tab.
        tabOneTitle.maxWidth = (resources.displayMetrics.widthPixels * 0.5).toInt()
        tabOneTitle.apply {
            // Shared by the title and count. setExpendedAnimated does nothing when already
            // expanded, so onExpendChanged(true) is fired by hand in that case.
            val clickListener = OnClickListener {
                userInitiated = true
                hasManualTap = true
                tabOneSelected = true
                if (expended) onExpendChanged?.invoke(true)
                setExpendedAnimated(true)
            }
            setOnClickListener(clickListener)
            tabOneCount.setOnClickListener(clickListener)
        }
        // Matches the initial tabOneSelected = true, because its setter recolours only on a
        // change.
        tabOneTitle.setTextColor(selectedColor)
        tabOneCount.setTextColor(selectedColor)
        tabTwoTitle.setTextColor(unselectedColor)
        tabTwoCount.setTextColor(unselectedColor)
        tabTwoTitle.apply {
            val clickListener = OnClickListener {
                userInitiated = true
                hasManualTap = true
                tabOneSelected = false
                if (expended) onExpendChanged?.invoke(true)
                setExpendedAnimated(true)
            }
            setOnClickListener(clickListener)
            tabTwoCount.setOnClickListener(clickListener)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (tabOneTitle.isEnabled || tabTwoTitle.isEnabled) {
            indicatorY = tabOneTitle.bottom + indicatorGap - tabOneTitle.paddingBottom.toFloat()
            if (tabOneSelected) {
                tabOneStartX = tabOneTitle.x
                // Spans from the title's left edge to the count's right edge. For example, title x
                // 40 and count x 200 with width 60 give 40 to 260.
                tabOneEndX = max(tabOneTitle.x, tabOneCount.x) + tabOneCount.width
                canvas.drawRoundRect(
                    tabOneStartX,
                    indicatorY,
                    tabOneEndX,
                    indicatorY + (indicatorRadius * 2),
                    indicatorRadius,
                    indicatorRadius,
                    indicatorPaint
                )
            } else {
                tabTwoStartX = tabTwoTitle.x
                tabTwoEndX = max(tabTwoTitle.x, tabTwoCount.x) + tabTwoCount.width
                canvas.drawRoundRect(
                    tabTwoStartX,
                    indicatorY,
                    tabTwoEndX,
                    indicatorY + (indicatorRadius * 2),
                    indicatorRadius,
                    indicatorRadius,
                    indicatorPaint
                )
            }
        }
    }

    /**
     * A negative count marks a tab as unavailable. A negative countTwo hides tab two. A negative
     * countOne disables tab one, hides its count and appends the not-open wording. With selectTab,
     * tab one wins when countOne ≥ 0, tab two when only countTwo ≥ 0, and otherwise the selection
     * is left alone.
     */
    fun setCounts(countOne: Int, countTwo: Int, selectTab: Boolean = true) {
        tabOneCount.text = countOne.formatCount()
        tabTwoCount.text = countTwo.formatCount()
        if (countTwo < 0) {
            tabTwoTitle.isVisible = false
            tabTwoCount.isVisible = false
        } else {
            tabTwoTitle.isVisible = true
            tabTwoCount.isVisible = true
        }
        when {
            countOne < 0 -> {
                tabOneTitle.isEnabled = false
                tabOneCount.isEnabled = false
                tabOneCount.isVisible = false
                tabOneTitle.text = (tabOneWording ?: context.getString(WordingR.string.profile_personality_tab)) +
                    context.getString(WordingR.string.not_open_with_brace)
            }
            else -> {
                tabOneCount.isVisible = true
                tabOneCount.isEnabled = true
                tabOneTitle.isEnabled = true
                tabOneTitle.text = tabOneWording ?: context.getString(WordingR.string.profile_personality_tab)
            }
        }
        // The resulting listener call is reported as not user-initiated; only a tab tap sets the
        // flag true again.
        userInitiated = false
        if (selectTab) {
            if (countOne >= 0) {
                tabOneSelected = true
            } else if (countTwo >= 0) tabOneSelected = false
        }
    }

    /**
     * Stored so that setCounts rebuilds the title from it instead of the default wording.
     */
    fun setTabOneTitle(wording: String) {
        tabOneTitle.text = wording
        tabOneWording = wording
    }

    // Places the parent between the collapsed and expanded positions for the given progress.
    fun applyProgress(progress: Float) {
        // A linear mapping: with topY 200, bottomY 1600 and progress 0.25, the parent lands at
        // 1250.
        parentView.y = bottomY - (bottomY - topY) * progress
        expendProgressListener?.invoke(progress)
    }

    fun setTabTwoTitle(wording: String) {
        tabTwoTitle.text = wording
    }

    val isAnimating: Boolean get() = animating

    val isExpended: Boolean get() = expended

    val isTabOneSelected: Boolean get() = tabOneSelected

    /**
     * How far the parent has risen above the collapsed position; 0 when collapsed.
     */
    val offsetY: Float get() = parentView.y.let { viewY -> bottomY - viewY }

    /**
     * topY equals bottomY before scheduleLayoutSync (both 0), so 0/0 gives NaN, which is reported
     * as 0.
     */
    val progress: Float get() = ((bottomY - parentView.y) / (bottomY - topY)).let { value ->
        if (value.isNaN() || value.isInfinite()) 0f else value
    }

    /**
     * Always clears animating but notifies only on a real change. Expanding also forces a final
     * progress of 1.
     */
    private fun setExpend(value: Boolean) {
        animating = false
        if (expended != value) {
            expended = value
            onExpendChanged?.invoke(value)
            if (value) expendProgressListener?.invoke(1f)
        }
    }

    /**
     * The flag flips and listeners fire before the animation starts, so the end callback's
     * setExpend finds no change.
     */
    fun setExpendedAnimated(value: Boolean) {
        if (expended != value) {
            setExpend(value)
            if (value) animateExpand() else animateCollapse()
        }
    }

    /**
     * Speed in px/s of the recorded pointer, negative when moving up, or 0 when there is no
     * tracker.
     */
    private val yVelocity
        get() = velocityTracker?.run {
            computeCurrentVelocity(1000, maxFlingVelocity)
            getYVelocity(activePointerId)
        } ?: 0f

    /**
     * Skips the listener when topY equals bottomY rather than report a non-finite value.
     */
    private fun notifyProgress() {
        val progress = (bottomY - parentView.y) / (bottomY - topY)
        if (!progress.isNaN() && !progress.isInfinite()) {
            expendProgressListener?.invoke(progress)
        }
    }

    fun animateToPeek(duration: Long = 300L) {
        animator?.cancel()
        peeking = true
        // The target is two thirds of bottomY, measured from 0 rather than from topY; bottomY 1500
        // targets 1000. The expanded state is left unchanged.
        animator = ObjectAnimator.ofFloat(parentView, Y, parentView.y, (bottomY) * 2 / 3).apply {
            interpolator = Interpolators.standard
            this.duration = duration
            addUpdateListener { notifyProgress() }
            doOnEnd { animating = false }
            animating = true
            start()
        }
    }

    fun animateExpand(duration: Long = 300L) {
        hasManualTap = true
        animator?.cancel()
        peeking = false
        animator = ObjectAnimator.ofFloat(parentView, Y, parentView.y, topY).apply {
            interpolator = Interpolators.standard
            this.duration = duration
            addUpdateListener { notifyProgress() }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled expansion
                // still marks the sheet expanded.
                override fun onAnimationEnd(animation: Animator) {
                    setExpend(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    fun animateCollapse(duration: Long = 300L) {
        animator?.cancel()
        peeking = false
        animator = ObjectAnimator.ofFloat(parentView, Y, parentView.y, bottomY).apply {
            interpolator = Interpolators.standard
            this.duration = duration
            addUpdateListener { notifyProgress() }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // As with expand, a cancelled collapse still ends here and marks the sheet
                    // collapsed.
                    setExpend(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        activePointerId = MotionEvent.INVALID_POINTER_ID
    }

    /**
     * Hover events go to this view instead of its children while a drag is in progress.
     */
    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Claims every touch the tabs leave unconsumed, so this view receives the moves and the
        // release of the gesture.
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With both tabs disabled, touches are consumed without reaching the tabs or the drag
        // logic.
        if (!tabOneTitle.isEnabled && !tabTwoTitle.isEnabled) return true
        // make sure the animation is not running
        if (animator?.isRunning == true) return true
        // a new gesture starts: reset the drag state and the velocity tracker
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.y
            dragging = false
            velocityTracker?.recycle()
            velocityTracker = null
            velocityTracker = VelocityTracker.obtain()
            activePointerId = -1
        }
        // Every event, the down included, is fed to the tracker so the release velocity covers the
        // whole gesture.
        velocityTracker?.addMovement(ev)
        if (ev.action == MotionEvent.ACTION_MOVE) {
            if (abs(touchDownY - ev.y) > dragThreshold) {
                // Anchors the drag at the first move past the threshold, so the parent does not
                // jump by the threshold distance.
                if (!dragging) dragStartY = ev.y
                dragging = true
                activePointerId = ev.getPointerId(ev.actionIndex)
            }
            if (dragging) {
                parentView.apply {
                    // ev.y is in this view's coordinates, which move with the parent, so each move
                    // shifts the parent by the pointer's travel since the last shift.
                    val diff = ev.y - dragStartY
                    var targetY = y + diff
                    // Clamped so a drag never leaves the topY to bottomY range.
                    targetY = when {
                        targetY <= topY -> topY
                        targetY >= bottomY -> bottomY
                        else -> targetY
                    }
                    y = targetY
                    notifyProgress()
                }
            }
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                parentView.y.also { y ->
                    val velocity = yVelocity
                    when {
                        // Expands on an upward velocity above 5 px/s or a release above three
                        // quarters of the travel span. Every other case collapses.
                        !expended && (velocity < -5 || y < (bottomY - topY) * 3 / 4) -> animateExpand()
                        expended && velocity < -5 || y > (bottomY - topY) / 4 -> animateCollapse()
                        else -> animateCollapse()
                    }
                }
                // The tracker itself is kept until the next down recycles it.
                activePointerId = -1
            }
        }
        // Always forwarded so that tab clicks still work; a release that ends a drag reaches the
        // children as a cancel. Because onTouchEvent returns true, this view keeps the gesture.
        if (dragging && ev.action == MotionEvent.ACTION_UP) {
            // A copy is used so the original event stays unchanged; the copy is recycled after
            // dispatch.
            val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
            val handled = super.dispatchTouchEvent(cancel)
            cancel.recycle()
            return handled
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Runs once before root's next draw, when measured sizes are known, and places the parent
     * collapsed. Progress is reported there only if bottomInset is positive.
     */
    fun scheduleLayoutSync(root: View, bar: View) {
        OneShotPreDrawListener.add(root, Runnable {
            topY = bar.measuredHeight.toFloat()
            maxOffset = (root.measuredHeight - measuredHeight).toFloat()
            parentView.y = bottomY
            if (bottomInset > 0) notifyProgress()
        })
    }
}
