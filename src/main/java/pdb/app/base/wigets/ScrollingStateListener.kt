/*
 * Scroll listener that writes a RecyclerView's drag and idle states into a shared boolean state
 * flow.
 */
package pdb.app.base.wigets

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow

class ScrollingStateListener : RecyclerView.OnScrollListener() {
    /**
     * Must be assigned before the first scroll-state change, or reading it throws.
     */
    lateinit var scrolling: MutableStateFlow<Boolean>

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // SETTLING leaves the value as it is, so a fling after a drag stays true until idle.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                scrolling.value = false
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                scrolling.value = true
            }
        }
    }
}
