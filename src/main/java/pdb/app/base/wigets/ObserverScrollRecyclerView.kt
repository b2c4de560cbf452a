/*
 * A RecyclerView that turns accumulated vertical scroll into a progress value for one listener.
 * Its internal scroll listener sums dy and, once setupScrollListener supplies a positive maximum,
 * reports the offset divided by that maximum.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ObserverScrollRecyclerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?, style: Int = 0
) : androidx.recyclerview.widget.RecyclerView(context, attributeSet, style) {

    private var maxScrollY: Float = 0f
    private var scrollOffset: Float = 0f
    private var scrollListener: ((Float) -> Unit)? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is summed from deltas rather than read from the layout. With
                // maxScrollY 200, an offset of 50 reports 0.25 and an offset of 300 reports 1.
                scrollOffset += dy
                scrollListener?.invoke((scrollOffset / maxScrollY).coerceAtMost(1f))
            }
        })
    }

    /**
     * Reports the scroll progress (accumulated offset / maxScrollY, capped at 1) to the listener.
     */
    fun setupScrollListener(maxScrollY: Float, scrollChangeListener: (Float) -> Unit) {
        require(maxScrollY > 0f) { "setupScrollListener maxScrollY must > 0" }
        this.maxScrollY = maxScrollY
        scrollListener = scrollChangeListener
        // Reports the current progress at once, so the listener starts in sync with any scrolling
        // done before setup.
        scrollChangeListener.invoke((scrollOffset / maxScrollY).coerceAtMost(1f))
    }

}
