/*
 * Extends TabLayout with a full-width line drawn behind the tabs and bolder text on the selected
 * tab. dispatchDraw paints the line first, so the tabs and the selection indicator draw on top of
 * it. selectTab resets the old selected label to normal weight before selecting and sets the new
 * one to semi-bold afterwards. Two helpers report a tab's index and the current list of tabs.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import pdb.app.base.R
import unnamed.TextFontWeight as TypefaceWeight
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.getCurrentTab
import unnamed.setTypefaceWeight
import kotlin.math.max

class DividerTabLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : TabLayout(context, attributeSet, style) {

    /**
     * Invalidates only when the value actually changes.
     */
    var showDivider = true
        set(value) {
            if (field != value) invalidate()
            field = value
        }

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null falls back to the larger of the indicator's intrinsic height and 2dp; setting it causes
     * no redraw by itself.
     */
    var dividerHeight: Int? = null

    override fun selectTab(tab: TabLayout.Tab?, updateIndicator: Boolean) {
        // Label of the previously selected tab goes back to normal weight, the new one gets semi-bold
        (getCurrentTab()?.view?.children?.firstOrNull { it is TextView } as? TextView)
            ?.setTypefaceWeight(TypefaceWeight.Normal)
        super.selectTab(tab, updateIndicator)
        (getCurrentTab()?.view?.children?.firstOrNull { it is TextView } as? TextView)
            ?.setTypefaceWeight(TypefaceWeight.SemiBold)
    }

    /**
     * Linear search by identity; null when there are no tabs or the tab is not in this layout.
     */
    fun indexOfTab(tab: TabLayout.Tab): Int? {
        if (tabCount <= 0) return null
        for (i in 0 until tabCount) {
            if (getTabAt(i) == tab) return i
        }
        return null
    }

    /**
     * Null rather than an empty list when there are no tabs; getTabAt is only called for indexes
     * below tabCount.
     */
    fun getTabList(): List<TabLayout.Tab>? {
        if (tabCount <= 0) return null
        return buildList {
            for (i in 0 until tabCount) {
                add(getTabAt(i)!!)
            }
        }
    }

    /**
     * Takes effect on the next draw, since no invalidate is called here.
     */
    fun setDividerColor(@ColorInt color: Int) {
        dividerPaint.color = color
    }

    init {
        dividerPaint.color = getColorCompat(context, R.color.gray_06)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (showDivider) {
            val dbHeight = dividerHeight?.toFloat()
                ?: max(tabSelectedIndicator.intrinsicHeight, 2.dpToPxRounded(context)).toFloat()
            // For a 4px stroke the line's centre sits 2px above the bottom, so the stroke spans
            // exactly the last 4px.
            val offsetHeight = dbHeight / 2f
            dividerPaint.strokeWidth = dbHeight
            // The line is drawn half the height up from the bottom edge, so it sits under the
            // selection indicator; the stroke width equals the divider height, giving a horizontal
            // stroke.
            canvas.drawLine(
                0f,
                height - offsetHeight,
                width.toFloat(),
                height - offsetHeight,
                dividerPaint
            )
        }
        super.dispatchDraw(canvas)
    }
}
