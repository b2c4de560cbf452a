/*
 * Asks for more messages when a RecyclerView with a LinearLayoutManager is scrolled close to
 * either end of its list. onScrolled checks enabled and the layout manager type, then hands off to
 * dispatchScroll. Zero or positive dy goes to checkLoadMore, but only while loadMoreEnabled is
 * set; negative dy goes to checkLoadTop. loadPending gates both checks: it starts false, and a
 * check that fires clears it until the scroll state next becomes idle or dragging. onLoadTop and
 * onLoadMore must be assigned before any check can fire.
 */
package pdb.app.im

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessMessageListScrollListener : RecyclerView.OnScrollListener() {

    var enabled = false

    var loadMoreEnabled = false

    var loadPending = false

    var visibleThreshold = 0

    lateinit var onLoadTop: () -> Unit

    lateinit var onLoadMore: () -> Unit

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!enabled) return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("EndlessScrollListener supports only LinearLayoutManager")
        }
        dispatchScroll(dy, layoutManager, recyclerView)
    }

    fun dispatchScroll(
        dy: Int,
        layoutManager: LinearLayoutManager,
        recyclerView: RecyclerView
    ) {
        if (!enabled) return
        if (dy >= 0 && loadMoreEnabled) {
            checkLoadMore(layoutManager, recyclerView)
        } else if (dy < 0) checkLoadTop(layoutManager, recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE,
            RecyclerView.SCROLL_STATE_DRAGGING -> loadPending = true
        }
    }

    fun checkLoadMore(layoutManager: LinearLayoutManager, recyclerView: RecyclerView) {
        val lastItem = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = recyclerView.adapter?.itemCount ?: 0
        // Uses a strict comparison: with 50 items and a threshold of 5, this fires once the last
        // visible position is 46 or more.
        if (loadPending && lastItem > totalItemCount - visibleThreshold) {
            loadPending = false
            recyclerView.post(onLoadMore)
        }
    }

    fun checkLoadTop(layoutManager: LinearLayoutManager, recyclerView: RecyclerView) {
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        if (loadPending && firstItem <= visibleThreshold) {
            loadPending = false
            recyclerView.post(onLoadTop)
        }
    }
}
