/*
 * Draws a row of rounded bars for a pager, with the current page as one longer bar and the others
 * as short ones. Callers set currentPager, which redraws, and pagerCount, which re-measures only
 * when the count changes. Colours and sizes come from XML attributes or the setters and are read
 * in onDraw and onMeasure. Nothing is drawn for one page or none.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import pdb.app.base.R
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat

/**
 * 与 ViewPager 关联的指示 view。
 *
 * 要使它与 ViewPager 的交互有用，需要更新它的 [currentPager] 和 [pagerCount] 属性来匹配 ViewPager 的状态。 [currentPager] 更改时触发适当的更新，
 * [pagerCount] 改变时触发正确的 onMeasure() / requestLayout()。
 * @see R.styleable.PagerIndicator
 */
class PagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : View(context, attrs, defStyle) {

  var currentPager = 0
    set(value) {
      field = value
      invalidate()
    }

  /**
   * Layout is requested only when the count differs, since width depends on it; setting the same
   * count does nothing.
   */
  var pagerCount = 0
    set(value) {
      val changed = field != value
      field = value
      if (changed) {
        requestLayout()
      }
    }

  var pagerOffset = 0F

  /**
   * 为 true 时，当前页之前的项目也使用激活颜色绘制
   */
  var stepMode = false

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  private var activeColor: Int = ColorUtils.setAlphaComponent(context.getColorCompat(R.color.gray_02), 0x33)
  private var inactiveColor: Int = ColorUtils.setAlphaComponent(context.getColorCompat(R.color.gray_02), 0x19)
  private var activeItemLength: Int = dpToPxRounded(20, context)
  /**
   * Starts as the diameter; init sets it again after the radius attribute is read.
   */
  private var inactiveItemLength: Int
  private var itemGap: Int = dpToPxRounded(3, context)
  private var radius: Float = dpToPx(3, context)

  init {
    inactiveItemLength = (radius * 2).toInt()

    context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator).run {
      activeColor = getColor(R.styleable.PagerIndicator_piActiveColor, activeColor)
      radius = getDimension(R.styleable.PagerIndicator_piRadius, radius)
      // Recomputed from the styled radius first, so an explicit inactive-length attribute, read
      // below, still wins over the diameter.
      inactiveItemLength = (radius * 2).toInt()

      inactiveColor = getColor(R.styleable.PagerIndicator_piInActiveColor, inactiveColor)
      activeItemLength = getDimensionPixelSize(R.styleable.PagerIndicator_piActiveItemLength, activeItemLength)
      inactiveItemLength = getDimensionPixelSize(R.styleable.PagerIndicator_piInactiveItemLength, inactiveItemLength)
      itemGap = getDimensionPixelSize(R.styleable.PagerIndicator_piItemGap, itemGap)
      recycle()
    }

  }

  /**
   * Values are read on the next draw; this call alone does not redraw.
   */
  fun setColors(activeColor: Int, inactiveColor: Int) {
    this.activeColor = activeColor
    this.inactiveColor = inactiveColor
  }

  /**
   * @param activeItemLength 默认为 (radius + 0.5).toInt() * 2
   */
  fun setDimensions(
    radius: Float,
    itemGap: Int,
    activeItemLength: Int = (radius + 0.5).toInt() * 2
  ) {
    // Changes only radius, gap and active length; inactiveItemLength keeps its value. With radius
    // 3.0 the default active length is (3.5).toInt() * 2 = 6.
    this.radius = radius
    this.itemGap = itemGap
    this.activeItemLength = activeItemLength
  }

  override fun onDraw(canvas: Canvas) {
    val pagerCount = pagerCount
    if (pagerCount <= 1) {
      return
    }

    val top = 0f
    val bottom = top + radius * 2
    for (i in 0 until pagerCount) {
      val left: Float
      val itemLength: Float
      val right: Float
      // Bars before the current one all have the short length, so the current bar starts at i *
      // (inactive + gap).
      if (i == currentPager) {
        val itemSize: Int = inactiveItemLength + itemGap
        itemLength = activeItemLength.toFloat()
        left = i * itemSize.toFloat()
        right = left + itemLength
        paint.color = activeColor
      } else if (i < currentPager) {
        itemLength = inactiveItemLength.toFloat()
        paint.color = if (stepMode) {
          activeColor
        } else {
          inactiveColor
        }
        val itemSize: Int = inactiveItemLength + itemGap
        left = i * itemSize.toFloat()
        right = left + itemLength
      } else {
        paint.color = inactiveColor
        itemLength = inactiveItemLength.toFloat()

        // 前面有 i - 1 个未激活项目和一个激活项目
        val itemSize: Int = inactiveItemLength + itemGap
        val distance: Int = Math.max(0, i - 1)
        left = distance * itemSize.toFloat() + activeItemLength + itemGap.toFloat()
        right = left + itemLength
      }
      // Every bar has the same height, the diameter, and corners of the full radius, so short bars
      // are circles when inactive length equals the diameter.
      canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
    }

  }

  /**
   * The incoming measure specs are ignored; the size comes only from the page count and
   * dimensions.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val pagerCount = pagerCount
    if (pagerCount <= 1) {
      // The height is kept even when nothing is drawn, so the row does not collapse vertically.
      // With radius 3 it is 7px.
      setMeasuredDimension(0, (radius * 2 + 1).toInt())
      return
    }

    // Example with 20px active, 6px inactive, 3px gap and 3 pages: 20 + 2 * 9 = 38px. Height
    // is the diameter plus one pixel.
    val preferredWidth =
      activeItemLength + Math.max(0, pagerCount - 1) * (inactiveItemLength + itemGap)
    setMeasuredDimension(preferredWidth, (radius * 2 + 1).toInt())
  }
}
