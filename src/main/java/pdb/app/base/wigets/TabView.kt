/*
 * Shows a horizontal row of text tabs, one of which is highlighted at a time. setTabs reuses
 * existing TextView children by index, fills any extra slots from the optional pool or creates new
 * ones, and hands surplus children back to the pool before removing them. Every tab's click routes
 * to this view's onClick. onClick restores the previous tab's transparent fill and inactive color,
 * paints the new one, and then notifies onTabSelectedListener. setTabStyle only stores values,
 * which take effect on tabs created or selected afterwards.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pools
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.TextFontWeight as FontWeight
import unnamed.getChildAtOrNull
import unnamed.roundCornersDp
import unnamed.setTypefaceWeight

class TabView
@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = -1
) : LinearLayout(context, attributeSet, defStyle), View.OnClickListener {

    // Pooled views are added back without a new background or click listener, so the pool should
    // hold views made by createTabView; onClick casts their background to MaterialShapeDrawable.
    var viewPools: Pools.SimplePool<TextView>? = null

    // Holds the highlighted tab so that its styling can be reset when another tab is chosen.
    private var selectedView: TextView? = null

    var onTabSelectedListener: ((TextView, String) -> Unit)? = null

    private var activeTextColor: Int = Color.BLACK

    private var inactiveTextColor: Int = Color.BLACK

    /**
     * 选项卡背景
     */
    private var activeBgColor: Int = Color.WHITE

    // TextView.setTextSize(float) treats this as sp, and the attribute is read as a plain float.
    private var textSize: Float = 12F

    init {
        val paddingHor = DisplayUtils.dpToPxRounded(2, context)
        val paddingVer = DisplayUtils.dpToPxRounded(3, context)
        roundCornersDp(4)
        setPadding(paddingHor, paddingVer, paddingHor, paddingVer)
        // Without an AttributeSet, the field defaults are kept.
        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.TabView).run {
                activeBgColor = getColor(R.styleable.TabView_tab_active_bg_color, Color.WHITE)
                activeTextColor = getColor(R.styleable.TabView_tab_active_text_color, Color.BLACK)
                inactiveTextColor =
                    getColor(R.styleable.TabView_tab_inactive_text_color, Color.BLACK)
                textSize = getFloat(R.styleable.TabView_tab_text_size_sp, 12F)
                recycle()
            }
        }
    }

    // The transparent MaterialShapeDrawable background lets onClick highlight a tab by changing
    // only its fill color.
    private fun createTabView(text: String): TextView {
        return TextView(context).apply {
            background = MaterialShapeDrawable().apply {
                setCornerSize(DisplayUtils.dpToPx(4, context))
                setStrokeWidth(0F)
                setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
            }
            val paddingHor = DisplayUtils.dpToPxRounded(6, context)
            val paddingVer = DisplayUtils.dpToPxRounded(4, context)
            setTypefaceWeight(FontWeight.Medium)
            setPadding(paddingHor, paddingVer, paddingHor, paddingVer)
            setTextColor(inactiveTextColor)
            this.text = text
            setTextSize(this@TabView.textSize)
            setOnClickListener(this@TabView)
        }
    }

    // This goes through onClick, so the listener fires. An out-of-range index or the
    // already-selected tab does nothing.
    fun selectTab(idx: Int) {
        getChildAtOrNull(idx)?.let {
            onClick(it)
        }
    }

    fun setTabStyle(
        activeTextColor: Int,
        inactiveTextColor: Int,
        bgColor: Int,
        textSize: Float = 12F
    ) {
        this.activeTextColor = activeTextColor
        this.inactiveTextColor = inactiveTextColor
        activeBgColor = bgColor
        this.textSize = textSize
    }

    // For example, with 5 children and 3 titles, the first 3 children are renamed, and children 3
    // and 4 are released to the pool and then removed.
    fun setTabs(tabs: List<String>) {
        tabs.withIndex().forEach { (idx, text) ->
            if (idx < this.childCount) {
                (getChildAt(idx) as TextView).text = text
            } else {
                val r = viewPools?.acquire()
                if (r == null) {
                    val child = createTabView(text)
                    addView(child, ViewGroup.LayoutParams(-2, -2))
                } else {
                    r.text = text
                    addView(r, ViewGroup.LayoutParams(-2, -2))
                }
            }
        }
        // Surplus views are released before removeViews, because getChildAt can no longer reach
        // them afterwards.
        val over = childCount - tabs.size
        if (over > 0) {
            for (i in tabs.size until childCount) {
                viewPools?.release(getChildAt(i) as TextView)
            }
            removeViews(tabs.size, over)
        }
    }

    // Views that are not TextViews are ignored, and clicking the current tab again neither
    // restyles it nor fires the listener.
    override fun onClick(v: View?) {
        val it = v as? TextView ?: return
        if (selectedView == it) {
            return
        }
        selectedView?.let { last ->
            (last.background as MaterialShapeDrawable)
                .setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
            last.setTextColor(inactiveTextColor)
        }
        (it.background as MaterialShapeDrawable)
            .setFillColor(ColorStateList.valueOf(activeBgColor))
        it.setTextColor(activeTextColor)
        onTabSelectedListener?.invoke(it, it.text.toString())
        selectedView = it
    }
}
