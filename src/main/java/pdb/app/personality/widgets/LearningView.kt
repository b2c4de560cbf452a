package pdb.app.personality.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.collection.ArrayMap
import androidx.core.util.Pools

import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.repo.typology.LearningData

import unnamed.dpToPxSystemRounded
import unnamed.getChildAtOrNull
import unnamed.getColorCompat
import unnamed.setTextOrHide
import unnamed.trackEvent

/**
 * @param context 定义本 [LearningView] 用于获取 [Context] 的持有容器。
 * @param attributeSet 可由 XML 文件定义的属性集合容器。
 * @param style 默认样式属性。
 * @see trackEvent
 * @see PBDTextView
 * @see ViewGroup.setPadding
 */
@Suppress("UNCHECKED_CAST")
class LearningView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(context, attributeSet, style) {
    private val tvTitle = PBDTextView(context)
    /**
     * Keyed by class name. Only ContentTitleView and BannerColTwoView may be passed to
     * acquireChild.
     */
    private val pools: ArrayMap<String, Pools.SimplePool<View>> = ArrayMap(2)

    init {
        tvTitle.setTextSize(32f)
        tvTitle.setFontWeight(700)
        tvTitle.setTextColor(context.getColorCompat(R.color.gray_01))
        tvTitle.setPadding(
            dpToPxSystemRounded(4), tvTitle.paddingTop, dpToPxSystemRounded(4), dpToPxSystemRounded(16)
        )
        setPadding(paddingLeft, paddingTop, paddingRight, dpToPxSystemRounded(40))
        orientation = VERTICAL

        // The title sits at index 0, so bind places children from index 1.
        addView(tvTitle)
        pools[ContentTitleView::class.java.name] = Pools.SimplePool(1)
        pools[BannerColTwoView::class.java.name] = Pools.SimplePool(1)
    }

    fun <T : View> acquireChild(index: Int, clazz: Class<T>, creator: () -> T): T {
        val currentTarget = getChildAtOrNull(index)
        // A KClass never equals a Class, so a child already at this index is always handed back to its pool first
        if (currentTarget != null && !currentTarget::class.equals(clazz)) {
            removeView(currentTarget)
            pools[currentTarget::class.java.name]!!.release(currentTarget)
        }
        val pool = pools[clazz.name]!!
        val result = pool.acquire() as? T ?: creator.invoke()
        addView(result, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return result
    }

    fun bind(data: LearningData?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        tvTitle.setTextOrHide(data.title)
        var counter = 1
        // Each result adds a section header, then one row per pair. For two results with 3 and 2
        // items, indices 1-3 hold header, row, row and indices 4-5 hold header, row.
        data.results?.forEach { v ->
            val title = acquireChild(counter++, ContentTitleView::class.java) {
                ContentTitleView(context)
            }
            title.tvTitle.text = v.subTitle
            // setupViewAll also sets this visibility from the same link.
            title.tvAction.visibility = if (v.targetLink.isNullOrEmpty()) View.GONE else View.VISIBLE
            title.setupViewAll(v.targetLink)
            v.results.chunked(2).forEach { r ->
                val col = acquireChild(counter, BannerColTwoView::class.java) {
                    BannerColTwoView(context)
                }
                col.onClick = { trackEvent("wikiClick") }
                col.setPadding(col.paddingLeft, col.paddingTop, col.paddingRight, dpToPxSystemRounded(16))
                col.bind(r.first(), r.getOrNull(1))
                counter++
            }
        }
        removeViews(counter, childCount - counter)
        val floatDp = dpToPxSystemRounded(40)
        val lastChild = getChildAtOrNull(childCount - 1)
        // Rows carry 16dp of bottom padding, so a 40dp target leaves 24dp here. If the last child
        // is a header, its 16dp padding is subtracted too. Children from a longer earlier bind are
        // removed above.
        setPadding(paddingLeft, paddingTop, paddingRight, floatDp - (lastChild?.paddingBottom ?: 0))
    }
}
