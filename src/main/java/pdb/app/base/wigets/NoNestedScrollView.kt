/*
 * Claims every vertical delta offered by nested scrolling children before they scroll, without
 * calling super. Horizontal dx is left unconsumed.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class NoNestedScrollView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : NestedScrollView(context, attributeSet, style) {

    /**
     * 预先消费掉全部 dy，子滚动组件不再处理纵向嵌套滚动
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        consumed[1] = dy
    }
}
