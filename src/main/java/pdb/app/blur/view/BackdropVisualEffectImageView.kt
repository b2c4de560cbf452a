/*
 * Image view that paints a backdrop visual effect beneath its background and image, configured
 * from XML attributes or through its properties. Effect, overlay and sample settings pass straight
 * to a lazily built BackdropVisualEffectHelper. Clipping, minimum size and outline shape go
 * through a lazily built OutlineHelper. On each frame, draw may first call the helper's
 * shouldSkipDraw and then wraps the framework draw in the outline, and onDraw paints the effect
 * before anything else. Saved instance state is routed through the helper around the superclass
 * state.
 */
package pdb.app.blur.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.roundToInt
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.R
import unnamed.Lazies
import unnamed.OutlineBuilder
import unnamed.OutlineHelper
import unnamed.VisualEffect

open class BackdropVisualEffectImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
  /**
   * Declared above the init block so it is already assigned when init sets visualEffect or
   * sampleSize; moving it below init would leave it unset during construction.
   */
  private val effectHelperLazy = Lazies.lazyN { BackdropVisualEffectHelper(this) }
  private val effectHelper get() = effectHelperLazy.value
  private val outlineHelperLazy = Lazies.lazyN { OutlineHelper(this) }
  private val outlineHelper get() = outlineHelperLazy.value

  init {
    context
      .obtainStyledAttributes(attrs, R.styleable.BackdropFilterView)
      .apply {
        if (getBoolean(R.styleable.BackdropFilterView_bdf_fastBlur, false)) {
          visualEffect = FastBlurEffect()
        }

        val bdf_sampleSize = getFloat(R.styleable.BackdropFilterView_bdf_sampleSize, 0f)
        // Zero or negative values leave the helper's own downsample factor unchanged, and 0 is
        // also the result when the attribute is absent.
        if (bdf_sampleSize > 0) {
          sampleSize = bdf_sampleSize
        }

        // Integer.MIN_VALUE marks the attribute as absent. Positive values are dp converted to
        // pixels, e.g. 8 at density 2.75 gives 22, while zero and negative values pass through
        // unchanged.
        val bdf_roundedCornerDp = getInt(R.styleable.BackdropFilterView_bdf_roundedCornerDp, Integer.MIN_VALUE)
        if (bdf_roundedCornerDp != Integer.MIN_VALUE) {
          outlineProvider = RoundedOutlineProvider(
            if (bdf_roundedCornerDp > 0) (bdf_roundedCornerDp * resources.displayMetrics.density).roundToInt() else bdf_roundedCornerDp
          )
          clipToOutline = true
        }
      }.recycle()
  }

  var overlayColor: Int
    get() = effectHelper.overlayColor
    set(value) {
      effectHelper.overlayColor = value
    }
  var sampleSize: Float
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

  val isSuspended: Boolean
    get() = effectHelper.isDrawInProgress

  override fun draw(canvas: Canvas) {
    // shouldSkipDraw is called here only when the helper is not mid-draw, the view is visible with
    // a non-zero size, and the helper has no backdrop bitmap yet.
    if (!isSuspended
      && visibility == VISIBLE
      && width > 0
      && height > 0
    ) {
      if (!effectHelper.hasBackdropBitmap) {
        // The result is ignored here; the view is drawn either way
        effectHelper.shouldSkipDraw()
      }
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
    // The order sets the stacking: the effect is painted first, the background over it, and the
    // image content last, on top.
    effectHelper.draw(canvas)
    background?.draw(canvas)

    super.onDraw(canvas)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    outlineHelper.measure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun onRestoreInstanceState(parcelable: Parcelable?) {
    // super.onRestoreInstanceState runs only when the helper invokes this lambda, and it receives
    // the Parcelable the helper passes in.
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

  class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
      if (outline == null) return
      if (view == null) return

      // A negative radius means half the current height, which gives fully rounded ends, e.g. 24f
      // on a view 48 px tall. Zero gives square corners.
      val radius: Float = if (radius < 0) {
        view.height / 2f
      } else radius.toFloat()
      outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
  }

  // The getter always returns null
  var outlineBuilder: OutlineBuilder?
    get() {
      // Reading the property leaves any outline set through the setter in place.
      return null
    }
    set(value) = outlineHelper.setOutlineBuilder(value)
}
