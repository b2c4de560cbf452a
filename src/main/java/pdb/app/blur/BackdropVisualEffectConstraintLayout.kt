/*
 * A ConstraintLayout that renders a backdrop visual effect behind its content and can clip itself
 * to a shaped outline. Effect settings pass straight through to BackdropVisualEffectHelper, and
 * shape settings go to OutlineHelper. draw lets the effect helper cancel the whole frame, then
 * runs normal drawing inside the outline helper's canvas wrapper. Measuring, resizing and saved
 * state are each forwarded to the matching helper around the superclass call.
 */
package pdb.app.blur

import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.max
import pdb.app.blur.view.BackdropVisualEffectHelper
import unnamed.OutlineBuilder
import unnamed.OutlineHelper
import unnamed.VisualEffect

open class BackdropVisualEffectConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val effectHelper: BackdropVisualEffectHelper by lazy {
        BackdropVisualEffectHelper(this)
    }
    private val outlineHelper: OutlineHelper by lazy {
        OutlineHelper(this)
    }

    init {
        // ViewGroups skip onDraw by default; clearing willNotDraw makes onDraw run even without a
        // background, so the effect gets painted.
        super.setWillNotDraw(false)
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

    var simpleSize: Float
        get() = effectHelper.downsampleFactor
        set(value) {
            effectHelper.downsampleFactor = value
        }

    /**
     * Reading this property always returns null and leaves the outline in place; only the setter
     * stores a builder.
     */
    var outlineBuilder: OutlineBuilder?
        get() {
            return null
        }
        set(builder) {
            outlineHelper.setBuilder(builder)
        }

    fun setShowDebugInfo(showDebugInfo: Boolean) {
        effectHelper.showDebugInfo = showDebugInfo
    }

    override fun draw(canvas: Canvas) {
        // When the effect helper reports true, nothing is drawn for this frame, not even the
        // children.
        if (effectHelper.shouldSkipDraw()) return
        outlineHelper.draw(canvas) {
            super.draw(it)
        }
    }

    override fun getSuggestedMinimumHeight(): Int =
        max(super.getSuggestedMinimumHeight(), outlineHelper.minimumHeight())

    override fun getSuggestedMinimumWidth(): Int =
        max(super.getSuggestedMinimumWidth(), outlineHelper.minimumWidth())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        effectHelper.draw(canvas)
        // View.draw has already painted the background before calling onDraw, so drawing it again
        // here puts it on top of the effect.
        background?.draw(canvas)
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

}
