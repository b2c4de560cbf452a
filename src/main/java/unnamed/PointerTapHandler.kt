/*
 * Routes taps from a pointer input area. A tap that falls inside one of the binder's item bounds
 * calls the option callback with that item's key. Any other tap goes to the top-space callback,
 * with its side decided against half of a computed width. Before the bounds are checked, the tap's
 * y is shifted by the still visible height of the list's first item. installTapHandler has to be
 * called from a pointer input scope.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

object PointerTapHandler {

    suspend fun PointerInputScope.installTapHandler(
        binder: StoryFeedBinder,
        onTopSpaceClick: (toLeft: Boolean) -> Unit,
        listState: LazyListState,
        onOptionClick: (key: Any) -> Unit,
    ) {
        detectTapGestures(onTap = {
            onTapGesture(binder, onTopSpaceClick, listState, onOptionClick, it)
        })
    }

    private fun onTapGesture(
        binder: StoryFeedBinder,
        onTopSpaceClick: (toLeft: Boolean) -> Unit,
        listState: LazyListState,
        onOptionClick: (key: Any) -> Unit,
        it: Offset,
    ) {
        val storyOffsets = binder.itemBounds
        storyOffsets.forEach { (key, value) ->
            // Shift by the still visible part of the first list item
            val y = if (listState.firstVisibleItemIndex > 0) {
                0
            } else {
                // This reads the first visible item, so at least one item must be visible. For
                // example, a header of 200 px scrolled by 50 gives a shift of 150.
                val headerViewSize = listState.layoutInfo.visibleItemsInfo[0].size
                val scrollOffset = listState.firstVisibleItemScrollOffset
                headerViewSize - scrollOffset
            }
            val (size, offset) = value
            if (offset.x <=  it.x && it.x <= offset.x + size.width) {
                // Only the vertical check uses the shifted y. A tap at y 10 with a shift of 150 is
                // compared as 160.
                if (offset.y <= it.y + y && it.y + y <= offset.y + size.height) {
                    onOptionClick(key)
                    // The first matching entry wins, and returning here skips the top-space
                    // callback.
                    return
                }
            }
        }
        val width = getCpuFirst() - DisplayUtils.dpToPxSystemRounded(24)
        val q = width / 2
        // Integer halving applies here. A width of 1000 gives q 500, so a tap at x 600 passes
        // true.
        val toLeft = q < it.x
        onTopSpaceClick(toLeft)
    }
}
