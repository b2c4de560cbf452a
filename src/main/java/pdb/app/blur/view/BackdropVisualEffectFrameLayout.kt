/*
 * A frame layout that paints a backdrop effect and can be clipped to an outline. Draw first asks
 * the effect helper whether to skip the frame, then runs the normal draw inside the outline
 * helper. onDraw paints the effect after super.onDraw, and children, which are drawn later in the
 * pass, sit above it. Both helpers are built on first use. The outline helper also takes part in
 * measuring, size changes and the suggested minimum size. Effect settings reach the effect helper
 * through properties and matching setter methods.
 */
package pdb.app.blur.view

import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.max
import unnamed.Lazies
import unnamed.OutlineBuilder
import unnamed.OutlineHelper
import unnamed.VisualEffect

/**
 * A frame layout that draws the window content behind it through a visual effect (a blur), then
 * its children on top; as BackdropVisualEffectLinearLayout does for a linear layout.
 */
open class BackdropVisualEffectFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // A ViewGroup does not draw itself by default, so without this onDraw, and with it the
        // effect, would never run.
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

    /** How much the captured backdrop is scaled down before the effect runs (at least 1). */
    var simpleSize: Float
        get() = effectHelper.downsampleFactor
        /**
         * This JVM name keeps the property setter from clashing with setSimpleSize(Float) below,
         * which has the same signature.
         */
        @JvmName("assignSimpleSize")
        set(value) {
            effectHelper.downsampleFactor = value
        }

    var visualEffect: VisualEffect?
        get() = effectHelper.visualEffect
        /**
         * Renamed for the same reason as above: setVisualEffect(VisualEffect?) below has the same
         * JVM signature.
         */
        @JvmName("assignVisualEffect")
        set(value) {
            effectHelper.visualEffect = value
        }

    fun setVisualEffect(effect: VisualEffect?) {
        visualEffect = effect
    }

    fun setSimpleSize(size: Float) {
        simpleSize = size
    }

    fun setShowDebugInfo(showDebugInfo: Boolean) {
        effectHelper.showDebugInfo = showDebugInfo
    }

    fun setOutlineBuilder(builder: OutlineBuilder?) = outlineHelper.setOutlineBuilder(builder)

    override fun draw(canvas: Canvas) {
        if (effectHelper.shouldSkipDraw()) return
        // The full normal draw, background and children included, runs inside the outline helper's
        // block on the canvas it supplies.
        outlineHelper.drawOutlined(canvas) { super.draw(it) }
    }

    /**
     * The outline helper can only raise the platform's minimum, never lower it.
     */
    override fun getSuggestedMinimumHeight(): Int =
        max(super.getSuggestedMinimumHeight(), outlineHelper.suggestedMinimumHeight())

    override fun getSuggestedMinimumWidth(): Int =
        max(super.getSuggestedMinimumWidth(), outlineHelper.suggestedMinimumWidth())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        effectHelper.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The outline helper receives the same specs once the layout has measured itself.
        outlineHelper.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The helper hands super whatever state it passes to the lambda.
        effectHelper.restoreState(state) { super.onRestoreInstanceState(it) }
    }

    override fun onSaveInstanceState(): Parcelable? = effectHelper.saveState { super.onSaveInstanceState() }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline helper gets each new and old size after the layout has handled the change.
        outlineHelper.sizeChanged(w, h, oldw, oldh)
    }
}
