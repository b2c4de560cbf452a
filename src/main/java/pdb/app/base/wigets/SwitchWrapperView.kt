/*
 * Wraps a SwitchCompat in a FrameLayout, tints its thumb from a color resource, and intercepts
 * every touch event, so touches are handled by this wrapper rather than by the inner switch.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import pdb.app.base.R

/**
 * SwitchWrapper--> FrameLayout
 *                    |_SwitchCompact
 */
class SwitchWrapperView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /** 内部的switchButton */
    val switchView: SwitchCompat = SwitchCompat(context)
    /**
     * Starts from the switch's initial state, and the setter writes through to the switch; reading
     * it does not reflect changes made on switchView directly.
     */
    var checked = switchView.isChecked
    set(value) {
        field = value
        switchView.setChecked(value)
    }

    init {
        addView(this.switchView, LayoutParams(-2, -2))

        val colorState = ResourcesCompat.getColorStateList(resources, R.color.pbdgreen_03, null)
        switchView.thumbTintList = colorState
    }

   override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true;
    }

}
