/*
 * A FrameLayout that makes one side follow the other by whRatio, width divided by height. The
 * ratio comes from the ratio attribute or the property, and ratioBaseWidth picks the side taken
 * from the parent.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import pdb.app.base.R
import unnamed.nullIfBlank

/**
 * 此布局将以指定的宽高比设置其宽度或高度以匹配它。
 * @see [R.styleable.RatioFrameLayout]
 */
class RatioFrameLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

  var whRatio = 1f
    set(value) {
      // Layout is requested only when the ratio changes; the new value is stored before the layout
      // pass runs.
      if (field != value) {
        requestLayout()
      }
      field = value
    }

  var ratioBaseWidth = true  // 为 true 时以宽度为基准计算高度

  init {
    context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout).apply {
      try {
        getString(R.styleable.RatioFrameLayout_ratio)?.let {
          if (it.nullIfBlank() != null) {
            val ratioArr = it.split(":")
            // Ratio is written as "width:height", e.g. "16:9" gives about 1.78, or as the number
            // itself, as the attribute's float format gives it, e.g. "1.78".
            whRatio = if (ratioArr.size > 1) ratioArr[0].toFloat() / ratioArr[1].toFloat() else it.toFloat()
          }
        }
        // Defaults to basing on width when the attribute is absent.
        ratioBaseWidth = getBoolean(R.styleable.RatioFrameLayout_ratioBaseWidth, true)
      } finally {
        recycle()
      }
    }
  }

  /**
   * Both sides are always passed to children as EXACTLY, whatever mode the parent gave; only the
   * spec's size is used.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (ratioBaseWidth) {
      val width = MeasureSpec.getSize(widthMeasureSpec)
      // Example: width 300 and ratio 16:9 give 300 / 1.777… = 168.75, truncated to 168.
      val height = (width / whRatio).toInt()
      super.onMeasure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      )
    } else {
      val height = MeasureSpec.getSize(heightMeasureSpec)
      // Example: height 90 and ratio 16:9 give 160.
      val width = (height * whRatio).toInt()
      super.onMeasure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      )
    }
  }
}
