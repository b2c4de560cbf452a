/*
 * Shows one emoji centred on a blurred backdrop, with a slight black dim and a ringed foreground
 * drawable layered over it. The emoji text child is created once, and its content is read and
 * written through the emoji property.
 */
package pdb.app.user.irl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import pdb.app.base.wigets.PBDTextView
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectFrameLayout
import pdb.app.user.R
import unnamed.TextFontWeight
import unnamed.withAlpha
import unnamed.roundCornersDefault

class IRLEmojiReactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BackdropVisualEffectFrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val emojiText = PBDTextView(
        context,
        attrs,
        defStyleAttr
    )

    var emoji: String
        get() = emojiText.text.toString()
        set(value) {
            emojiText.text = value
        }

    /**
     * Painted in onDraw after the superclass draws, so it tints the blurred backdrop. Children are
     * drawn later in dispatchDraw, so the emoji stays above the dim, and the foreground is drawn
     * over both.
     */
    private val dimColor = withAlpha(Color.BLACK, 0.1f)

    init {
        clipChildren = false
        clipToPadding = false
        visualEffect = FastBlurEffect()
        setSimpleSize(10f)
        roundCornersDefault()
        emojiText.textSize = 25f
        emojiText.setFontWeight(TextFontWeight.SemiBold)
        emojiText.setTextColor(Color.WHITE)
        addView(
            emojiText,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        // mutate() keeps the alpha change from reaching other drawables loaded from the same
        // resource, which would otherwise share constant state.
        foreground = ContextCompat.getDrawable(
            context,
            R.drawable.bg_add_with_ring
        )?.mutate()?.apply {
            // 0.95 × 255 = 242.25, truncated to 242.
            alpha = 0.95f.times(0xff).toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(dimColor)
    }
}
