/*
 * LinearLayout variant of the backdrop effect view, with no XML attribute handling. Overlay color,
 * downsample factor and effect pass through to a lazily built BackdropVisualEffectHelper, and
 * outline clipping and minimum size go to an OutlineHelper. Unlike the image view, draw returns
 * early whenever the helper's shouldSkipDraw reports true, and then nothing is drawn, children
 * included.
 */
package pdb.app.blur.view

import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.max
import unnamed.Lazies
import unnamed.OutlineBuilder
import unnamed.OutlineHelper
import unnamed.VisualEffect

open class BackdropVisualEffectLinearLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  init {
    // ViewGroup otherwise sets the will-not-draw flag when there is no background, and the
    // framework would then skip onDraw and the effect with it.
    super.setWillNotDraw(false)
  }

  private val effectHelperLazy = Lazies.lazyN { BackdropVisualEffectHelper(this) }
  private val effectHelper get() = effectHelperLazy.value
  private val outlineHelperLazy = Lazies.lazyN { OutlineHelper(this) }
  private val outlineHelper get() = outlineHelperLazy.value

  var overlayColor: Int
    get() = effectHelper.overlayColor
    set(value) {
      effectHelper.overlayColor = value
    }
  var simpleSize: Float
    get() = effectHelper.downsampleFactor
    set(downsampleFactor) {
      effectHelper.downsampleFactor = downsampleFactor
    }
  var visualEffect: VisualEffect?
    get() = effectHelper.visualEffect
    set(visualEffect) {
      effectHelper.visualEffect = visualEffect
    }

  fun setShowDebugInfo(showDebugInfo: Boolean) {
    effectHelper.showDebugInfo = showDebugInfo
  }

  override fun draw(canvas: Canvas) {
    if (effectHelper.shouldSkipDraw()) {
      return
    }

    outlineHelper.drawOutlined(canvas) {
      super.draw(it)
    }
  }

  override fun getSuggestedMinimumHeight(): Int {
    return max(super.getSuggestedMinimumHeight(), outlineHelper.suggestedMinimumHeight())
  }

  override fun getSuggestedMinimumWidth(): Int {
    return max(super.getSuggestedMinimumWidth(), outlineHelper.suggestedMinimumWidth())
  }

  override fun onDraw(canvas: Canvas) {
    // The effect is painted after the layout's own onDraw content. Children are drawn later by the
    // framework, so they appear above the effect.
    super.onDraw(canvas)
    effectHelper.draw(canvas)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    outlineHelper.measure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun onRestoreInstanceState(parcelable: Parcelable?) {
    // As in the image view, the superclass restore runs inside the helper's callback rather than
    // directly.
    effectHelper.restoreState(parcelable) {
      super.onRestoreInstanceState(it)
    }
  }

  override fun onSaveInstanceState(): Parcelable? {
    return effectHelper.saveState {
      super.onSaveInstanceState()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    outlineHelper.sizeChanged(w, h, oldw, oldh)
  }

  // The getter always returns null
  var outlineBuilder: OutlineBuilder?
    get() {
      return null
    }
    set(value) {
      outlineHelper.setOutlineBuilder(value)
    }
}
