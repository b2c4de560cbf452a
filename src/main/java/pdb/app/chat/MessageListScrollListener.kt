/*
 * On each scroll-state change, asks ScrollHelper whether scrolling is possible and, if so, has it
 * scroll the RecyclerView. Scroll offsets go to the base listener unchanged.
 */
package pdb.app.chat

import androidx.recyclerview.widget.RecyclerView
import unnamed.ScrollHelper

class MessageListScrollListener: RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The check runs on every state change, whatever newState is.
        if (ScrollHelper.isScrollable(null)) {
            ScrollHelper.scrollToPosition(null, recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scroll callbacks are passed on to the base listener.
        super.onScrolled(recyclerView, dx, dy)
    }

}
