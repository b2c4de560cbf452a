/*
 * Draws wheel-picker items as if printed on a rotating cylinder. drawItem turns an item's pixel
 * distance d from the centred item into an angle a = d / r, where r is half the content height.
 * drawRotatedText then uses sin(a)·r as a vertical shift and (1 − cos(a))·r as camera depth, tilts
 * the text about the X axis, and fades it by cos(a). Items crossing the middle band are drawn
 * twice, with the selected paint clipped to the middle and the plain paint clipped to the top or
 * bottom. camera and matrix are reused on every call.
 */
package pdb.app.base.wigets.wheelview

import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet

import androidx.compose.runtime.internal.StabilityInferred

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

@StabilityInferred(parameters = 0)
class Wheel3DView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
): WheelView(context, attrs) {

  private val camera = Camera()
  private val matrix = Matrix()

  override fun drawItem(canvas: Canvas, index: Int, offset: Int) {
    val text = getItemText(index) ?: return
    val viewHeight = height - paddingTop - paddingBottom
    val r = viewHeight / 2
    val angleStep = mItemHeight
    // With index 5, currentIndex 3, mItemHeight 40 and offset 10, d = 2·40 − 10 = 70.
    val d = (index - mScroller.currentIndex) * angleStep - offset
    // items further than a quarter turn of the wheel are not drawn
    if (abs(d) > Math.PI * r / 2) return

    val cx = mClipRectMiddle!!.centerX().toFloat()
    val cy = mClipRectMiddle!!.centerY().toFloat()
    // With r = 100 and d = 70: a = 0.7 rad, angle ≈ −40.1°, transX ≈ 64.4, transY ≈ 23.5 and alpha
    // ≈ 195.
    val a = d / r.toDouble()
    val angle = Math.toDegrees(-a).toFloat()
    val transX = (sin(a) * r).toFloat()
    val transY = ((1 - cos(a)) * r).toFloat()
    val shadowOff = textSize * 0.05f
    val alpha = 255 * cos(a)

    when {
      // d is an Int, so d == 0 falls through to else. This branch covers an item just below centre
      // that straddles the middle and bottom bands.
      1 <= d && d < angleStep -> {
        canvas.save()
        canvas.translate(shadowOff, 0f)
        canvas.clipRect(mClipRectMiddle!!)
        drawRotatedText(
          canvas, text, cx, cy, 0f, transX, transY, angle, mSelectedTextPaint
        )
        canvas.restore()
        // mTextPaint is shared, so its alpha must be reset for each item before drawing.
        mTextPaint.setAlpha(alpha.toInt())
        canvas.save()
        canvas.clipRect(mClipRectBottom!!)
        drawRotatedText(
          canvas, text, cx, cy, 0f, transX, transY, angle, mTextPaint
        )
        canvas.restore()
      }

      d >= angleStep -> {
        mTextPaint.setAlpha(alpha.toInt())
        canvas.save()
        canvas.clipRect(mClipRectBottom!!)
        drawRotatedText(
          canvas, text, cx, cy, 0f, transX, transY, angle, mTextPaint
        )
        canvas.restore()
      }

      // This branch mirrors the one above for an item just above centre that overlaps the top
      // band.
      d < 0 && d > -angleStep -> {
        canvas.save()
        canvas.translate(shadowOff, 0f)
        canvas.clipRect(mClipRectMiddle!!)
        drawRotatedText(
          canvas, text, cx, cy, 0f, transX, transY, angle, mSelectedTextPaint
        )
        canvas.restore()
        mTextPaint.setAlpha(alpha.toInt())
        canvas.save()
        canvas.clipRect(mClipRectTop!!)
        drawRotatedText(
          canvas, text, cx, cy, 0f, transX, transY, angle, mTextPaint
        )
        canvas.restore()
      }

      d <= -angleStep -> {
        mTextPaint.setAlpha(alpha.toInt())
        canvas.save()
        canvas.clipRect(mClipRectTop!!)
        drawRotatedText(
          canvas, text, cx, cy, 0f, transX, transY, angle, mTextPaint
        )
        canvas.restore()
      }

      else -> {
        canvas.save()
        canvas.translate(shadowOff, 0f)
        canvas.clipRect(mClipRectMiddle!!)
        drawRotatedText(
          canvas, text, cx, cy, 0f, transX, transY, angle, mSelectedTextPaint
        )
        canvas.restore()
      }
    }

  }

  override fun getPrefHeight(): Int {
    val padding = paddingTop + paddingBottom
    // 2·count·height is treated as the full circumference, so the visible half-turn holds
    // mItemCount items. For example, 5 items of 40 px give 400 / π ≈ 127 px plus padding.
    val circumference = 2 * mItemCount * mItemHeight
    return (circumference / PI).toInt() + padding
  }

  private fun drawRotatedText(
    canvas: Canvas, text: CharSequence, x: Float, y: Float, dx: Float, dy: Float, dz: Float, rotX: Float, paint: Paint
  ) {
    camera.save()
    camera.translate(dx, 0f, dz)
    camera.rotateX(rotX)
    camera.getMatrix(matrix)
    camera.restore()

    val tY = y + dy
    // The pre- and post-translation make the camera rotation pivot on (x, tY) instead of the
    // canvas origin.
    matrix.preTranslate(-x, -tY)
    matrix.postTranslate(x, tY)

    val fm = paint.fontMetrics
    // Subtracting the midpoint of top and bottom centres the glyphs vertically on tY.
    val baselineY: Int = ((fm.top + fm.bottom) / 2).toInt()
    canvas.concat(matrix)
    canvas.drawText(text, 0, text.length, x, tY - baselineY, paint)
  }
}
