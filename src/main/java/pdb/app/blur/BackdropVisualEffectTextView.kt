/*
 * Draws text over a backdrop effect. Each draw first asks the helper whether to drop the frame,
 * and onDraw has the helper paint the effect before the text. The helper is built on first use and
 * holds the overlay color, the effect and the downsampling. Saved and restored state both pass
 * through the helper.
 */
package pdb.app.blur

import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import pdb.app.base.wigets.PBDTextView
import pdb.app.blur.view.BackdropVisualEffectHelper
import unnamed.Lazies
import unnamed.VisualEffect

/** A text view on a backdrop seen through a visual effect (a blur): text on frosted glass. */
open class BackdropVisualEffectTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : PBDTextView(context, attrs, defStyleAttr) {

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

    fun setSampleSize(size: Float) {
        effectHelper.downsampleFactor = size
    }

    override fun draw(canvas: Canvas) {
        // Returning here drops the whole frame, background included, whenever the helper asks for
        // a skip.
        if (effectHelper.shouldSkipDraw()) return
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        // The effect is painted first, so the text that super.onDraw draws lands on top of it.
        effectHelper.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The helper takes the incoming state and hands super whatever it passes to the lambda.
        effectHelper.restoreState(state) { super.onRestoreInstanceState(it) }
    }

    override fun onSaveInstanceState(): Parcelable? = effectHelper.saveState { super.onSaveInstanceState() }
}
