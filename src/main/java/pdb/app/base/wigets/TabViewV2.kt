/*
 * Provides a tab strip whose look is supplied by the caller. creator builds a view for a TabItem,
 * and inactiveBinder and activeBinder restyle a view when it loses or gains selection. setTabs
 * reuses children by index, takes from the optional pool or creates new views, tags each view with
 * its TabItem and binds it as inactive, then releases and removes surplus children. Clicks go
 * through onClick, which swaps the binders and reports the tagged item. Optional dividers are
 * drawn on top of the gaps between children.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pools
import androidx.core.view.get
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getChildAtOrNull
import unnamed.getColorCompat

class TabViewV2
@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), View.OnClickListener {

    var viewPools: Pools.SimplePool<View>? = null

    private var selectedView: View? = null

    private val dividerHeight = DisplayUtils.dpToPxSystemRounded(10)

    private val dividerWidth = DisplayUtils.dpToPxSystemRounded(1)

    // creator, inactiveBinder and activeBinder are lateinit and must be assigned before setTabs or
    // any click, otherwise accessing them throws.
    lateinit var creator: ((TabViewV2.TabItem) -> View)

    var showDivider: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    lateinit var inactiveBinder: ((View) -> Unit)

    lateinit var activeBinder: ((View) -> Unit)

    // When true, clicking the selected tab binds it as active again and fires the listener again.
    var enableReselected: Boolean = false

    var onTabSelectedListener: ((View, TabViewV2.TabItem) -> Unit)? = null

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(R.color.gray_06)
    }

    fun selectTab(idx: Int) {
        getChildAtOrNull(idx)?.let {
            onClick(it)
        }
    }

    fun setTabs(tabs: List<TabViewV2.TabItem>) {
        tabs.withIndex().forEach { (idx, tab) ->
            val view = if (idx < this.childCount) {
                getChildAt(idx)
            } else {
                // Pooled views get no click listener here, so they must already route clicks to a
                // TabViewV2.
                val r = viewPools?.acquire()
                if (r != null) {
                    r.also {
                        addView(it, it.layoutParams ?: ViewGroup.LayoutParams(-2, -2))
                    }
                } else {
                    creator(tab).apply {
                        setOnClickListener(this@TabViewV2)
                    }.also {
                        addView(it, it.layoutParams ?: ViewGroup.LayoutParams(-2, -2))
                    }
                }
            }
            // The tag is how onClick recovers the TabItem, and every tab, whether reused or new,
            // is restyled as inactive.
            view.tag = tab
            inactiveBinder(view)
        }
        val over = childCount - tabs.size
        if (over > 0) {
            for (i in tabs.size until childCount) {
                viewPools?.release(getChildAt(i))
            }
            removeViews(tabs.size, over)
        }
    }

    // Dividers are drawn after the children so they appear on top. For example, a previous right
    // edge of 100 and a next left edge of 110 put the divider at x = 105, vertically centered.
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!showDivider) return
        repeat(childCount) {
            if (it >= 1) {
                val x = get(it - 1).right + (get(it).left - get(it - 1).right) / 2F
                val y = (height - dividerHeight) / 2F
                canvas.drawRect(
                    x,
                    y,
                    x + dividerWidth,
                    y + dividerHeight,
                    dividerPaint
                )
            }
        }
    }

    // A clicked view's tag is cast to TabItem, so only views tagged by setTabs may be clicked.
    override fun onClick(v: View?) {
        val it = v ?: return
        if (!enableReselected && selectedView == it) {
            return
        }
        selectedView?.let { last ->
            inactiveBinder(last)
        }
        activeBinder(it)
        onTabSelectedListener?.invoke(it, it.tag as TabViewV2.TabItem)
        selectedView = it
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    // This is a marker interface with no members; any implementation can be passed to setTabs and
    // comes back through the listener.
    interface TabItem {

    }

}
