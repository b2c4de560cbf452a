/*
 * Shows a centered label inside a padded frame. While loading, it hides the label, dims the
 * background to 30% alpha and paints a 12-spoke spinner over the children. A ValueAnimator steps
 * currentStep through 0 to 11, and each step invalidates the view so that dispatchDraw rotates the
 * spinner by stepAngle. The spinner starts on attach or when the view becomes visible, and stops
 * on detach or when hidden, but only while loading is set. setLoading turns loading on and off.
 */
package pdb.app.base.wigets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getColorCompat
import unnamed.roundCornersDp
import kotlin.math.min

// 加载动画和文字
open class LoadingTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.LoadingStyle)

    val textView: PBDTextView = PBDTextView(context)
    protected var paint: Paint = Paint()
    protected var spinnerAnimator: ValueAnimator? = null
    protected var currentStep = 0
    protected val stepCount = 12 // 分割数
    protected val stepAngle = 360 / stepCount
    /**
     * Only setLoading changes this, and the lifecycle callbacks check it before touching the
     * animator.
     */
    private var loading: Boolean = false
    // GONE 和 INVISIBLE 的处理
    private var hiddenBySetVisibility = visibility == View.GONE

    /**
     * Upper bound in pixels for the spinner's diameter; the content height caps it as well.
     */
    var size: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Also the spinner's paint color, so assigning it redraws the spinner.
     */
    var color: Int = 0
        set(value) {
            field = value
            paint.color = value

            invalidate()
        }

    init {
        val baseAttrs = context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView)

        val defaultStyle = baseAttrs.getBoolean(R.styleable.LoadingTextView_ltvSetupDefault, true)

        // Read as whole pixels, defaulting to 14 sp converted to px, and applied as pixels so it
        // is not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            baseAttrs.getDimensionPixelSize(R.styleable.LoadingTextView_ltvTextSize, DisplayUtils.spToPx(14, context).toInt()).toFloat())

        textView.setTextColor(baseAttrs.getColor(R.styleable.LoadingTextView_ltvTextColor, getColorCompat(context, R.color.solid_white_98)))

        roundCornersDp(baseAttrs.getInt(R.styleable.LoadingTextView_ltvRadius, -1))

        textView.text = baseAttrs.getString(R.styleable.LoadingTextView_ltvText)

        baseAttrs.recycle()

        // ltvSetupDefault, true unless set otherwise, adds 12 dp side padding, 4 dp vertical
        // padding and a background color resource.
        if (defaultStyle) {
            val paddingTopBottom = DisplayUtils.dpToPxRounded(4, context)
            val paddingLeftRight = DisplayUtils.dpToPxRounded(12, context)
            setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom)

            setBackgroundResource(R.color.pbdgreen_04)
        }

        addView(textView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })

        // Spinner size and color come from a second attribute set that also uses defStyleAttr and
        // the default loading style, falling back to 32 dp and white.
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView,
            defStyleAttr, R.style.LoadingStyle_Default)

        size = a.getDimensionPixelSize(R.styleable.LoadingView_loading_view_size,
            DisplayUtils.dpToPxRounded(32, context))
        color = a.getInt(R.styleable.LoadingView_loading_color, Color.WHITE)

        a.recycle()

        applyPaint()
    }

    override fun setVisibility(visibility: Int) {
        if (visibility != View.VISIBLE) {
            hiddenBySetVisibility = true
        }
        super.setVisibility(visibility)
    }

    protected fun applyPaint() {
        paint.color = color
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
    }

    private val updateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener {
            // The animator runs from 0 to 12 inclusive, so the modulo folds a final 12 back onto
            // 0.
            currentStep = (it.animatedValue as Int) % stepCount
            invalidate()
        }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (loading) {
           // The spinner is drawn in a separate layer after the children, so it lies on top of
           // them, and restoreToCount undoes its rotate and translate calls.
           val s = canvas.saveLayer(
               0f,
               0f,
               width.toFloat(),
               height.toFloat(),
               null,
               Canvas.ALL_SAVE_FLAG
           )

            drawSpinner(canvas, currentStep * stepAngle)

            canvas.restoreToCount(s)
        }
    }

    /**
     * The diameter l is the smaller of the content height and size. Spokes are l/12 thick and l/6
     * long, in integer pixels. Example: l = 32 gives a stroke of 2 and a spoke of 5, and each
     * spoke starts 15 px from the center.
     */
    protected fun drawSpinner(canvas: Canvas, angle: Int) {
        val l = min(height - paddingTop - paddingBottom, size)
        val f = l / 12
        val w = l / 6

        paint.strokeWidth = f.toFloat()

        canvas.rotate(angle.toFloat(), (width / 2).toFloat(), (height / 2).toFloat())
        canvas.translate((width / 2).toFloat(), (height / 2).toFloat())
        // Each pass turns 30 degrees, steps out to the rim, draws a spoke pointing inward and
        // steps back. Alpha rises from 21 to 255, so the earlier spokes fade behind the brightest
        // one.
        for (i in 0 until stepCount) {
            canvas.rotate(stepAngle.toFloat())
            paint.alpha = ((i + 1) * 255f / stepCount).toInt()
            canvas.translate(0f, (-l / 2 + f / 2).toFloat())
            canvas.drawLine(0f, 0f, 0f, w.toFloat(), paint)
            canvas.translate(0f, (l / 2 - f / 2).toFloat())
        }
    }

    /**
     * Creates, configures and starts the animator on the first call; a full turn takes 600 ms and
     * repeats until stopSpinner. An existing animator that has not started is simply started.
     */
    fun startSpinner() {
        if (spinnerAnimator == null) {
            spinnerAnimator = ValueAnimator.ofInt(0, stepCount).apply {
                addUpdateListener(updateListener)
                duration = 600
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        } else if (!spinnerAnimator!!.isStarted) {
            spinnerAnimator?.start()
        }
    }

    /**
     * Clears the listeners, cancels the animator and drops it, so the next startSpinner builds a
     * fresh one.
     */
    fun stopSpinner() {
        if (spinnerAnimator != null) {
            spinnerAnimator?.apply {
                removeUpdateListener(updateListener)
                removeAllUpdateListeners()
                cancel()
            }
            spinnerAnimator = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loading) {
            startSpinner()
        }
    }

    /**
     * While loading, this also removes showRunnable from the view's message queue.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (loading) {
            stopSpinner()
            removeCallbacks(showRunnable)
        }
    }

    /**
     * Called for changes to this view or any ancestor. While loading, the spinner runs only when
     * the reported visibility is VISIBLE.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (loading) {
            if (visibility == View.VISIBLE) {
                startSpinner()
            } else {
                stopSpinner()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled view is drawn at 30% opacity, spinner included.
        this.alpha = if (enabled) {
            1f
        } else {
            .3f
        }
    }

    fun setLoading(loading: Boolean) {
        // Repeated calls with the same value do nothing, so the animator is not restarted.
        val changed = this.loading != loading
        this.loading = loading
        if (changed) {
            textView.isInvisible = loading
            if (loading) {
                // mutate() gives this view its own drawable state, so dimming does not change
                // other users of the same background.
                background?.mutate()?.alpha = (255 * .3f).toInt()
                startSpinner()
            } else {
                background?.mutate()?.alpha = 255
                stopSpinner()
            }
        }
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
       // Keeps the spinner in the same color as the label.
       this.color = color
    }

    /**
     * Makes the view visible only if setVisibility has never hidden it.
     */
    private val showRunnable: Runnable = Runnable {
        if (!hiddenBySetVisibility) {
            visibility = View.VISIBLE
        }
    }
}
