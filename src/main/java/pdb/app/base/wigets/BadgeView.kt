/*
 * Shows a small rounded count badge, or a plain dot, on a shadowed background drawable. The text
 * colour set through updateBadge is remembered, so switching dotMode can hide the text
 * (transparent) and later restore it. Dot size grows from 10 to 14 when a stroke was given.
 * layoutParamsSize reports the sizes dotMode would apply, for callers building layout params
 * before the view has any.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import pdb.app.base.R
import unnamed.CoinCountFormatter
import unnamed.GradientShadowDrawable
import unnamed.LayoutSize
import unnamed.TextFontWeight as TextWeight
import unnamed.dp
import unnamed.dpPxSystemRounded
import unnamed.dpSystem
import unnamed.getColorCompat
import unnamed.roundCornersDefault

class BadgeView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : PBDTextView(context, attributeSet, style) {
    private var strokeWidth = 0
    /**
     * Holds the colour to restore when dotMode turns off. It is updated by updateBadge.
     */
    private var normalTextColor = -1
    var dotMode: Boolean = false
        set(value) {
            // Setting the same value returns at once, so the size and colour are not reapplied.
            if (field == value) return
            if (value) {
                // Before the view has layout params only the text colour changes. The size then
                // comes from layoutParamsSize.
                if (layoutParams != null) updateLayoutParams {
                    val size = (if (strokeWidth != 0) 14 else 10).dpPxSystemRounded
                    height = size
                    width = size
                }
                setTextColor(Color.TRANSPARENT)
            } else {
                if (layoutParams != null) updateLayoutParams {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                setTextColor(normalTextColor)
            }
            field = value
        }

    val layoutParamsSize: LayoutSize
        get() {
            return if (dotMode) {
                val size = (if (strokeWidth != 0) 14 else 10).dpPxSystemRounded
                LayoutSize(size, size)
            } else {
                LayoutSize(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
        }

    init {
        normalTextColor = context.getColorCompat(R.color.solid_white_100)
        setTextColor(normalTextColor)
        background = GradientShadowDrawable(
            context.getColorCompat(R.color.sematic_notification), 9.dpSystem
        )
        roundCornersDefault()
        minWidth = 18.dp(context)
        textSize = 10f
        gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
        (2.dp(context)).let { setPadding(it, it, it, it) }
        fontWeight = TextWeight.SemiBold
    }

    /**
     * Stores the text colour for later dotMode switches and the stroke for the dot size. Then it
     * recolours the background and sets its shadow, zero when stroke is 0 and 2.dpSystem
     * otherwise. Nothing happens to the background if it is no longer a GradientShadowDrawable.
     */
    fun updateBadge(backgroundColor: Int, textColor: Int, stroke: Int = 0) {
        setTextColor(textColor)
        normalTextColor = textColor
        strokeWidth = stroke
        (background as? GradientShadowDrawable)?.apply {
            setColor2(backgroundColor)
            if (stroke == 0) {
                setShadowParams(stroke, 0f)
            } else {
                setShadowParams(stroke, 2.dpSystem)
            }
        }
    }

    fun showCount(count: Int) {
        // GONE frees the badge's layout space when the count is zero or negative. The text is set
        // in either case.
        visibility = if (count > 0) View.VISIBLE else View.GONE
        text = CoinCountFormatter.format(count)
    }

    fun showCountOrBlank(count: Int) {
        // Unlike showCount, INVISIBLE keeps the badge's space, so nearby views do not shift when
        // the count drops to zero.
        visibility = if (count <= 0) View.INVISIBLE else View.VISIBLE
        text = CoinCountFormatter.format(count)
    }

}
