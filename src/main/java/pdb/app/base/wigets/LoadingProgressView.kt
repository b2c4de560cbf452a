/*
 * Draws a small progress indicator: a stroked ring around a filled pie wedge that grows clockwise
 * from twelve o'clock. Its size comes only from innerRadius, gap and strokeWidth, so onMeasure
 * ignores the parent's specs. Changing innerRadius requests a new layout, while changing progress
 * only redraws.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import pdb.app.base.R
import unnamed.DisplayUtils

class LoadingProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : View(context, attributeSet, style) {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  var innerRadius: Float = DisplayUtils.dpToPx(6, context)
    set(value) {
      field = value
      requestLayout()
    }
  private var strokeWidth: Float = DisplayUtils.dpToPx(1.5, context)
  private var gap: Float = DisplayUtils.dpToPx(2, context)

  init {
    // Default paint color is white at alpha 127 (0.5 × 255 truncated), used when lpvColor is
    // absent.
    var initColor = ColorUtils.setAlphaComponent(Color.WHITE, (.5f * 255).toInt())
    context.obtainStyledAttributes(attributeSet, R.styleable.LoadingProgressView)
        .also { typedArray ->
          try {
            paint.color =
                typedArray.getColor(R.styleable.LoadingProgressView_lpvColor, initColor)
            innerRadius =
                typedArray.getDimension(R.styleable.LoadingProgressView_lpvRadius, innerRadius)
          } finally {
            typedArray.recycle()
          }
        }
  }

  /**
   * Fraction of a full turn: 0.05 sweeps 18 degrees, and 1 gives a full disk.
   */
  var progress: Float = .05f
    set(value) {
      field = value
      invalidate()
    }

  override fun onDraw(canvas: Canvas) {
    val centerX: Float = width.toFloat() / 2f
    val centerY: Float = height.toFloat() / 2f

    paint.strokeWidth = strokeWidth
    paint.style = Paint.Style.STROKE
    // The radius is half the width minus half the stroke, so the ring's outer edge touches the
    // view bounds.
    canvas.drawCircle(centerX, centerY, centerX - strokeWidth / 2, paint)

    paint.style = Paint.Style.FILL
    // The wedge's box is inset by stroke plus gap, so in the square measured view it sits centered
    // inside the ring.
    val startX = strokeWidth + gap
    val startY = strokeWidth + gap
    canvas.drawArc(
        startX,
        startY,
        startX + innerRadius * 2,
        startY + innerRadius * 2,
        -90f,
        progress * 360,
        true,
        paint
    )
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // With the defaults at density 1: (6 + 2 + 1.5) × 2 = 19, plus 0.5 truncates to a 19 px
    // square.
    val length = ((innerRadius + gap + strokeWidth) * 2 + .5).toInt()
    setMeasuredDimension(length, length)
  }
}
