/*
 * Shows a tooltip-style text bubble with a small arrow image on one side, both kept inside a
 * FrameLayout. Setting arrowGravity picks that side by rotating the arrow and moving margins, so
 * the text clears the arrow's footprint. Setting arrowOffset or arrowOffsetRatio then slides the
 * arrow along that edge. Both offset setters read arrowGravity and apply once, so set the gravity
 * first. onMeasure forces the width to maxWidth unless the arrow points from the end. A click
 * fades the whole view out and detaches it, only once.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import unnamed.dpPxSystemRounded
import unnamed.dpSystem
import unnamed.fadeOut
import unnamed.getColorCompat
import unnamed.cpuFirst
import unnamed.removeFromParent
import unnamed.roundCornersDp

class ArrowBubbleTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : FrameLayout(context, attributeSet, style) {

    /**
     * The arrow's laid-out box is arrowWidth wide by arrowMargin tall (see init). Rotating it by
     * 90 or 270 swaps its visual footprint inside that same box.
     */
    private val arrowWidth = 19.dpPxSystemRounded
    private val arrowMargin = 12.dpPxSystemRounded
    /**
     * A raw number, converted with dpPxSystemRounded only where it is used in arrowOffsetRatio.
     */
    private val bubbleInset = 12
    private val arrowView = PDBImageView(context)
    val textView = PBDTextView(context)

    /**
     * The default is cpuFirst times 0.4, truncated to an Int. Changing it re-runs onMeasure, which
     * uses it as the exact width.
     */
    var maxWidth: Int = (cpuFirst * 0.4f).toInt()
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * The arrow tint and the text background always share this one colour, so the arrow reads as
     * part of the bubble.
     */
    var bgColor: Int = context.getColorCompat(R.color.pbdgreen_04)
        set(value) {
            field = value
            arrowView.imageTintList = ColorStateList.valueOf(value)
            textView.setBackgroundColor(value)
        }

    /**
     * Only START, END and BOTTOM are handled specially. TOP and any other value fall into the else
     * branch, which matches the layout built in init.
     */
    var arrowGravity: Int = Gravity.TOP
        set(value) {
            field = value
            when (value) {
                Gravity.START -> {
                    arrowView.updateLayoutParams<FrameLayout.LayoutParams> {
                        gravity = Gravity.START
                        topMargin = 12.dpPxSystemRounded
                        marginStart = 0
                        marginEnd = 0
                        bottomMargin = 0
                    }
                    // The view rotates about its centre, so the arrow's visual width becomes
                    // arrowMargin, centred in the arrowWidth box.
                    arrowView.rotation = 270f

                    textView.updateLayoutParams<FrameLayout.LayoutParams> {
                        topMargin = 0
                        marginEnd = 0
                        // This skips past the rotated arrow's far edge. For example, with
                        // arrowWidth 19 and arrowMargin 12 px, the margin is 12 + 7 / 2 = 15,
                        // where the rotated arrow ends.
                        marginStart = arrowMargin + (arrowWidth - arrowMargin) / 2
                        bottomMargin = 0
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    }
                }
                Gravity.END -> {
                    arrowView.updateLayoutParams<FrameLayout.LayoutParams> {
                        gravity = Gravity.END
                        topMargin = 12.dpPxSystemRounded
                        marginStart = 0
                        marginEnd = 0
                        bottomMargin = 0
                    }
                    arrowView.rotation = 90f

                    textView.updateLayoutParams<FrameLayout.LayoutParams> {
                        topMargin = 0
                        marginEnd = arrowMargin + (arrowWidth - arrowMargin) / 2
                        marginStart = 0
                        bottomMargin = 0
                        // The bubble hugs the end side. onMeasure lets the parent size this
                        // gravity, so the width may exceed the bubble's own.
                        gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    }
                }
                Gravity.BOTTOM -> {
                    arrowView.updateLayoutParams<FrameLayout.LayoutParams> {
                        gravity = Gravity.BOTTOM
                        topMargin = 0.dpPxSystemRounded
                        marginStart = 12.dpPxSystemRounded
                        marginEnd = 0
                        bottomMargin = 0
                    }
                    arrowView.rotation = 180f

                    textView.updateLayoutParams<FrameLayout.LayoutParams> {
                        topMargin = 0
                        marginStart = 0
                        marginEnd = 0
                        // The text stops arrowMargin above the bottom, leaving the strip where the
                        // flipped arrow sits.
                        bottomMargin = arrowMargin
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    }
                }
                else -> {
                    arrowView.updateLayoutParams<FrameLayout.LayoutParams> {
                        gravity = Gravity.TOP
                        topMargin = 0
                        marginStart = 12.dpPxSystemRounded
                        marginEnd = 0
                        bottomMargin = 0
                    }
                    arrowView.rotation = 0f

                    textView.updateLayoutParams<FrameLayout.LayoutParams> {
                        topMargin = arrowMargin
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        marginStart = 0
                        marginEnd = 0
                        bottomMargin = 0
                    }
                }
            }
        }
    /**
     * Moves the arrow in pixels along the edge chosen by arrowGravity and zeroes the other axis.
     * The value is applied only when set, so a later arrowGravity change does not re-apply it.
     */
    var arrowOffset: Int = 0
        set(value) {
            field = value
            if (arrowGravity == Gravity.START || arrowGravity == Gravity.END) {
                arrowView.translationY = value.toFloat()
                arrowView.translationX = 0f
            } else {
                arrowView.translationX = value.toFloat()
                arrowView.translationY = 0f
            }
        }
    /**
     * Places the arrow at a fraction of the travel left after the insets and the arrow's own
     * width. For a horizontal edge with maxWidth 400, an inset of 24 px and an arrow of 19 px, a
     * ratio of 0.5 gives (400 - 24 - 19) * 0.5 = 178.5.
     */
    var arrowOffsetRatio: Float = 0f
        set(value) {
            field = value
            if (arrowGravity == Gravity.START || arrowGravity == Gravity.END) {
                arrowView.translationX = 0f
                // The text height is only known after measuring, so the side-edge case waits for
                // the next pre-draw.
                textView.doOnPreDraw {
                    arrowView.translationY =
                        (textView.measuredHeight - (2 * bubbleInset).dpPxSystemRounded - arrowWidth) * value
                }
            } else {
                // maxWidth is already known here, so the top and bottom cases apply at once. They
                // read maxWidth's value at this moment.
                arrowView.translationX =
                    (maxWidth - (2 * bubbleInset).dpPxSystemRounded - arrowWidth) * value
                arrowView.translationY = 0f
            }
        }

    init {
        // A property initializer does not run its setter, so assigning again here pushes the
        // colour to the arrow and text.
        bgColor = context.getColorCompat(R.color.pbdgreen_04)
        textView.roundCornersDp(12)
        textView.setPadding(12.dpPxSystemRounded)
        textView.textSize = 14f
        textView.setTextColor(context.getColorCompat(R.color.content_bg))
        arrowView.setImageResource(R.drawable.popper_arrow)

        // These match the else branch of arrowGravity: arrow at the top, 12 in from the start.
        addView(arrowView, LayoutParams(arrowWidth, arrowMargin).apply {
            marginStart = 12.dpPxSystemRounded
        })
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = arrowMargin
        })
        textView.elevation = 8.dpSystem
        textView.translationZ = 20.dpSystem
        // The arrow's Z is above the text's so it is drawn over the bubble's edge and shadow.
        arrowView.translationZ = 100.dpSystem
        // Children may draw outside their own bounds, so the shadow and translated arrow are not
        // cut off.
        clipChildren = false
        setOnClickListener {
            scheduleLayout()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    private var scheduled = false

    // Fades the bubble out and removes it from its parent; only the first call has an effect.
    fun scheduleLayout() {
        // Guards against a second fadeOut and removal when the view is clicked again during the
        // fade.
        if (scheduled) {
            return
        }
        scheduled = true
        fadeOut {
            removeFromParent()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For END the parent's spec is passed through unchanged. Every other gravity gets an exact
        // width of maxWidth, whatever the parent offers, while the height spec is kept.
        if (arrowGravity == Gravity.END) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec
        )
    }
}
