package pdb.app.base.wigets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import kotlin.math.min
import pdb.app.base.R
import unnamed.dpToPxRounded
import unnamed.getColorCompat

/**
 * A spinner: a 270-degree arc turning once a second while the view is shown and loading. Its
 * size (default 24dp) and color come from the loading_view_size and loading_color attributes or
 * the constructor.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var size: Int = 24.dpToPxRounded(context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = context.getColorCompat(R.color.gray_04)
    }
    private val arc = RectF()
    private var angle = 0f
    private var loading = true
    // Created on first use: the View constructor may report visibility before fields are set.
    private var animator: ValueAnimator? = null

    private fun spinner(): ValueAnimator = animator ?: ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
        animator = this
    }

    constructor(context: Context, size: Int, @ColorInt color: Int) : this(context) {
        this.size = size
        paint.color = color
    }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.LoadingView).apply {
                paint.color = getColor(R.styleable.LoadingView_loading_color, paint.color)
                size = getDimensionPixelSize(R.styleable.LoadingView_loading_view_size, size)
                recycle()
            }
        }
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    /** The spinner's size in px, without the padding. */
    fun setSize(size: Int) {
        this.size = size
        requestLayout()
    }

    /** Stops (false) or restarts (true) the spinning. */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        updateAnimation()
    }

    private fun updateAnimation() {
        if (loading && isAttachedToWindow && isShown) {
            spinner().let { if (!it.isStarted) it.start() }
        } else {
            animator?.cancel()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(size + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val diameter = min(min(contentWidth, contentHeight), size).toFloat()
        if (diameter <= 0f) return
        val stroke = diameter / 10f
        paint.strokeWidth = stroke
        val left = paddingLeft + (contentWidth - diameter) / 2f + stroke / 2f
        val top = paddingTop + (contentHeight - diameter) / 2f + stroke / 2f
        arc.set(left, top, left + diameter - stroke, top + diameter - stroke)
        canvas.drawArc(arc, angle, 270f, false, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }
}
