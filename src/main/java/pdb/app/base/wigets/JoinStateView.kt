/*
 * Draws a pill-shaped join button whose text, icon and colors follow one of four integer states
 * set through updateState. Colors are read from the UserFollowStateView attributes in init. A
 * single MaterialShapeDrawable background is shared across states and restyled on each state
 * change. The none state shows a tinted plus icon with active colors, the pending and joined
 * states share inactive colors and differ only in text, and the owned state hides the view.
 * onSizeChanged keeps the corners at half the height, and setActiveTextColor lets callers recolor
 * the active look later.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getColorCompat
import unnamed.roundCornersDp

class JoinStateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : FrameLayout(context, attributeSet, style) {

    /**
     * STATE_NONE = 0
     * STATE_PENDING_JOIN_REQUEST = 1
     * STATE_JOINED = 2
     * STATE_OWNED = 3, hides the view
     */
    private var state = -1
    private val backgroundDrawable = MaterialShapeDrawable()
    private val labelView = TextView(context)

    private val activeBgColor: Int
    private val inactiveBgColor: Int
    private val inactiveTextColor: Int
    /**
     * Unlike the other colors this is mutable, because setActiveTextColor replaces it after
     * construction.
     */
    private var activeTextColor: Int
    private val inactiveBorderColor: Int
    private val activeBorderColor: Int
    private val plusIcon: Drawable

    init {
        val pad = DisplayUtils.dpToPxRounded(7, context)
        setPadding(pad, paddingTop, pad, paddingBottom)
        roundCornersDp(-1)
        addView(labelView, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).also { it.gravity = Gravity.CENTER })
        labelView.compoundDrawablePadding = DisplayUtils.dpToPxRounded(2, context)
        labelView.textSize = 12F
        labelView.gravity = Gravity.CENTER

        // Reads the UserFollowStateView attribute set; each color has a fallback color resource or
        // value when the attribute is absent.
        val styleable = context.obtainStyledAttributes(
            attributeSet, R.styleable.UserFollowStateView
        )
        activeBgColor = styleable.getColor(
            R.styleable.UserFollowStateView_ufsv_active_bg_color, context.getColorCompat(R.color.pbdgreen_04)
        )
        inactiveBgColor = styleable.getColor(
            R.styleable.UserFollowStateView_ufsv_inactive_bg_color, 0
        )
        inactiveTextColor = styleable.getColor(
            R.styleable.UserFollowStateView_ufsv_inactive_text_color, context.getColorCompat(R.color.gray_04)
        )

        activeTextColor = styleable.getColor(
            R.styleable.UserFollowStateView_ufsv_active_text_color, context.getColorCompat(R.color.bg_02)
        )
        backgroundDrawable.setStroke(
            DisplayUtils.dpToPx(1, context), styleable.getColor(
                R.styleable.UserFollowStateView_ufsv_border_color, context.getColorCompat(R.color.gray_04)
            )
        )
        // Without a border color attribute, the active border matches the active fill, so the
        // stroke blends into the background.
        activeBorderColor = styleable.getColor(
            R.styleable.UserFollowStateView_ufsv_border_color, activeBgColor
        )
        inactiveBorderColor = styleable.getColor(
            R.styleable.UserFollowStateView_ufsv_inactive_border_color, context.getColorCompat(R.color.gray_04)
        )
        styleable.recycle()

        // Stroke and fill start as the active fill color; the updateState call at the end of init
        // then restyles them for the none state.
        backgroundDrawable.setStroke(DisplayUtils.dpToPx(1, context), activeBgColor)
        backgroundDrawable.setFillColor(ColorStateList.valueOf(activeBgColor))

        // mutate gives this view its own drawable state, so tinting it does not recolor the same
        // icon used elsewhere.
        plusIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_small_add_plus, null)!!.mutate()
        plusIcon.setTint(activeTextColor)
        plusIcon.setBounds(0, 0, DisplayUtils.dpToPxRounded(16, context), DisplayUtils.dpToPxRounded(16, context))
        // state starts at -1, which matches no constant, so this first call gets past the equality
        // guard in updateState and applies the none styling.
        updateState(STATE_NONE)
    }

    fun updateState(state: Int) {
        // Repeating the current state does nothing, so calling again with the same value does not
        // reapply colors.
        if (this.state == state) {
            return
        }
        this.state = state
        when (state) {
            STATE_NONE -> {
                visibility = View.VISIBLE
                plusIcon.setTint(activeTextColor)
                labelView.setCompoundDrawablesWithIntrinsicBounds(plusIcon, null, null, null)
                labelView.setTextColor(activeTextColor)
                backgroundDrawable.setStrokeColor(ColorStateList.valueOf(activeBorderColor))
                backgroundDrawable.setFillColor(ColorStateList.valueOf(activeBgColor))
                background = backgroundDrawable
                labelView.setTextColor(activeTextColor)
                labelView.setText(pdb.app.wording.R.string.common_un_join)
            }

            // Only visibility changes here; the last colors and text stay in place until another
            // state is set.
            STATE_OWNED -> visibility = View.GONE

            else -> {
                // Every state other than none and owned, including unknown values, gets the
                // inactive look; an unknown value keeps the previous text, since the inner when
                // has no default branch.
                visibility = View.VISIBLE
                labelView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                labelView.setTextColor(inactiveTextColor)
                backgroundDrawable.setStrokeColor(ColorStateList.valueOf(inactiveBorderColor))
                backgroundDrawable.setFillColor(ColorStateList.valueOf(inactiveBgColor))
                background = backgroundDrawable
                when (state) {
                    STATE_PENDING_JOIN_REQUEST -> labelView.setText(pdb.app.wording.R.string.common_pending)
                    STATE_JOINED -> labelView.setText(pdb.app.wording.R.string.common_joined)
                }
                invalidate()
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the height gives fully rounded ends; for example, a 32 px tall view gets 16 px
        // corners.
        backgroundDrawable.setCornerSize(h / 2.0f)
    }

    /**
     * Outside the none state the color is only stored, and it is applied when updateState next
     * switches to none. Inside the none state, the label and icon are updated directly, because
     * updateState would skip an unchanged state.
     */
    fun setActiveTextColor(@ColorInt color: Int) {
        activeTextColor = color
        if (state == STATE_NONE) {
            labelView.setTextColor(color)
            plusIcon.setTint(color)
        }
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_PENDING_JOIN_REQUEST = 1
        const val STATE_JOINED = 2
        const val STATE_OWNED = 3
    }
}
