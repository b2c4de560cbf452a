package pdb.app.personality.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.collection.ArrayMap
import androidx.core.util.Pools

import pdb.app.repo.typology.BannerFooter

import unnamed.dpToPxSystemRounded
import unnamed.getChildAtOrNull

/**
 * @param context 定义本 [FootersView] 用于获取 [Context] 的持有容器。
 * @param attributeSet 可由 XML 文件定义的属性集合容器。
 * @param style 默认样式属性。
 * @see forEachIndexed
 * @see Pools.SimplePool
 * @see LinearLayout.addView
 * @see BannerImageColTwoView.bind
 */
@Suppress("UNCHECKED_CAST")
class FootersView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(context, attributeSet, style) {
    /**
     * Views are pooled by class name. Any class passed to acquireChild needs an entry here, or the
     * !! lookups throw.
     */
    private val pools: ArrayMap<String, Pools.SimplePool<View>> = ArrayMap(1)

    init {
        setPadding(paddingLeft, paddingTop, paddingRight, dpToPxSystemRounded(32))
        orientation = VERTICAL
        pools[BannerImageColTwoView::class.java.name] = Pools.SimplePool(1)
    }

    fun <T : View> acquireChild(index: Int, clazz: Class<T>, creator: () -> T): T {
        val currentTarget = getChildAtOrNull(index)
        // A KClass never equals a Class, so a child already at this index is always handed back to its pool first
        if (currentTarget != null && !currentTarget::class.equals(clazz)) {
            removeView(currentTarget)
            // The removed view goes to its own class's pool, so a type with no entry throws here.
            pools[currentTarget::class.java.name]!!.release(currentTarget)
        }
        val pool = pools[clazz.name]!!
        // Reuses a pooled view first. The pool holds one, so any more are created.
        val result = pool.acquire() as? T ?: creator.invoke()
        addView(result, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return result
    }

    fun bindFooters(footers: List<BannerFooter>?) {
        if (footers.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Pairs footers per row: 5 footers give rows of 2, 2 and 1, with the second slot null in
        // the last row.
        footers.chunked(2).forEachIndexed { idx, list ->
            val target = acquireChild(idx, BannerImageColTwoView::class.java) {
                BannerImageColTwoView(context)
            }
            target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight, dpToPxSystemRounded(16))
            target.bind(list.first(), list.getOrNull(1))
        }
        // Rows left from an earlier, longer list are removed.
        while (childCount > (footers.size + 1) / 2) removeViewAt(childCount - 1)
        val floatDp = dpToPxSystemRounded(56)
        val lastChild = getChildAtOrNull(childCount - 1)
        // Each row adds 16dp of bottom padding, so 56dp minus 16dp gives 40dp here and 56dp in
        // total below the last row.
        setPadding(paddingLeft, paddingTop, paddingRight, floatDp - (lastChild?.paddingBottom ?: 0))
    }
}
