/*
 * An edit text that paints a backdrop visual effect under its text, with optional shape clipping.
 * XML attributes can turn on a fast blur, set the sample size and round the corners through
 * RoundedOutlineProvider. The other settings are properties that delegate to
 * BackdropVisualEffectHelper and OutlineHelper. Measuring, resizing and saved state are forwarded
 * to the helpers around the superclass calls.
 */
package pdb.app.blur

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import kotlin.math.max
import pdb.app.base.wigets.PBDEditTextView
import pdb.app.blur.view.BackdropVisualEffectHelper
import unnamed.OutlineBuilder
import unnamed.OutlineHelper
import unnamed.VisualEffect

open class BackdropVisualEffectEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = android.R.attr.editTextStyle
) : PBDEditTextView(context, attrs, style) {

    /**
     * These delegates are declared above init, so they already exist when init assigns
     * visualEffect and sampleSize through them.
     */
    private val effectHelper: BackdropVisualEffectHelper by lazy {
        BackdropVisualEffectHelper(this)
    }
    private val outlineHelper: OutlineHelper by lazy {
        OutlineHelper(this)
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BackdropFilterView).also {
            if (it.getBoolean(R.styleable.BackdropFilterView_bdf_fastBlur, false)) {
                visualEffect = FastBlurEffect()
            }

            // A zero or negative value, which is also the default when the attribute is missing,
            // leaves the helper's own downsample factor untouched.
            val sampleSize = it.getFloat(R.styleable.BackdropFilterView_bdf_sampleSize, 0f)
            if (sampleSize > 0) {
                this.sampleSize = sampleSize
            }

            val roundedCornerDp =
                it.getInt(R.styleable.BackdropFilterView_bdf_roundedCornerDp, Int.MIN_VALUE)
            if (roundedCornerDp != Int.MIN_VALUE) {
                outlineProvider = RoundedOutlineProvider(roundedCornerDp)
                // Clipping to the outline is what makes the rounded shape apply to everything
                // drawn, not just to shadows.
                clipToOutline = true
            }
        }.recycle()
    }

    var visualEffect: VisualEffect?
        get() = effectHelper.visualEffect
        set(value) {
            effectHelper.visualEffect = value
        }

    @get:ColorInt
    var overlayColor: Int
        get() = effectHelper.overlayColor
        set(value) {
            effectHelper.overlayColor = value
        }


    var sampleSize: Float
        get() = effectHelper.downsampleFactor
        set(value) {
            effectHelper.downsampleFactor = value
        }

    /**
     * The getter returns null and leaves the outline in place; it never gives back the builder set
     * earlier.
     */
    var outlineBuilder: OutlineBuilder?
        get() {
            return null
        }
        set(builder) {
            outlineHelper.setBuilder(builder)
        }

    /**
     * Returns true while the helper reports a draw in progress; draw uses it so that
     * shouldSkipDraw is not called again during that pass.
     */
    fun isEffectPaused(): Boolean = effectHelper.isDrawInProgress

    fun setShowDebugInfo(showDebugInfo: Boolean) {
        effectHelper.showDebugInfo = showDebugInfo
    }

    override fun draw(canvas: Canvas) {
        if (!isEffectPaused() && visibility == VISIBLE && width > 0 && height > 0 && !effectHelper.hasBackdropBitmap) {
            // The return value is not used here, so the view always goes on to draw below.
            effectHelper.shouldSkipDraw()
        }

        // Draw the background and children
        outlineHelper.draw(canvas) {
            super.draw(it)
        }
    }

    override fun getSuggestedMinimumHeight(): Int =
        max(super.getSuggestedMinimumHeight(), outlineHelper.minimumHeight())

    override fun getSuggestedMinimumWidth(): Int =
        max(super.getSuggestedMinimumWidth(), outlineHelper.minimumWidth())

    override fun onDraw(canvas: Canvas) {
        // The effect is painted before super.onDraw, so the text and cursor appear over it.
        effectHelper.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        outlineHelper.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        effectHelper.restoreState(state) {
            super.onRestoreInstanceState(it)
        }
    }

    override fun onSaveInstanceState(): Parcelable? =
        effectHelper.saveState {
            super.onSaveInstanceState()
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        outlineHelper.sizeChanged(w, h, oldw, oldh)
    }

    class RoundedOutlineProvider(private val cornerRadiusDp: Int) : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {
            // Either argument may be null in the framework signature; in that case the outline is
            // left unset.
            outline ?: return
            view ?: return
            // A negative radius rounds the ends fully (half the height)
            val cornerRadius = if (cornerRadiusDp < 0) {
                // For example, a view 48px tall gets a 24px radius, which gives fully round ends.
                view.height / 2f
            } else {
                // The value is in dp, so 8 means an 8dp radius.
                cornerRadiusDp * view.resources.displayMetrics.density
            }
            outline.setRoundRect(
                0, 0, view.width, view.height, cornerRadius
            )
        }

    }
}
