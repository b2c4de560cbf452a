package unnamed

import androidx.recyclerview.widget.RecyclerView

object ScrollHelper {
    /** Whether the list can still scroll towards its end. */
    fun isScrollable(recyclerView: RecyclerView?): Boolean = recyclerView?.canScrollVertically(1) == true

    /** Scrolls the list to [position], when there is one. */
    fun scrollToPosition(position: Int?, recyclerView: RecyclerView) {
        if (position != null) recyclerView.scrollToPosition(position)
    }
}
