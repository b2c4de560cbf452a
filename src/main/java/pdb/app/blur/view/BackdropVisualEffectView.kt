package pdb.app.blur.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import unnamed.Lazies
import unnamed.VisualEffect

/**
 * A view that shows the window content behind it through a visual effect (a blur): a frosted
 * glass panel.
 */
open class BackdropVisualEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val effectHelperLazy = Lazies.lazyN { BackdropVisualEffectHelper(this) }
    private val effectHelper get() = effectHelperLazy.value

    var overlayColor: Int
        get() = effectHelper.overlayColor
        set(value) {
            effectHelper.overlayColor = value
        }

    fun setVisualEffect(effect: VisualEffect?) {
        effectHelper.visualEffect = effect
    }

    /** How much the captured backdrop is scaled down before the effect runs (at least 1). */
    fun setSampleSize(size: Float) {
        effectHelper.downsampleFactor = size
    }

    fun setShowDebugInfo(showDebugInfo: Boolean) {
        effectHelper.showDebugInfo = showDebugInfo
    }

    /** Clips the view to a circle (or back to its rectangle). */
    fun clipToCircle(enabled: Boolean = true) {
        if (enabled) {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }
            clipToOutline = true
        } else {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = false
        }
    }

    override fun draw(canvas: Canvas) {
        if (effectHelper.shouldSkipDraw()) return
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        effectHelper.draw(canvas)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        effectHelper.restoreState(state) { super.onRestoreInstanceState(it) }
    }

    override fun onSaveInstanceState(): Parcelable? = effectHelper.saveState { super.onSaveInstanceState() }
}
