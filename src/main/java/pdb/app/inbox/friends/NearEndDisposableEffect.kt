/*
 * On disposal, resets the scroll index to -1 and calls onNearEnd when fewer than five items follow
 * the last visible one.
 */
package pdb.app.inbox.friends

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState

class NearEndDisposableEffect(
    private val listState: LazyListState,
    private val onNearEnd: () -> Unit,
    private val scrollIndex: MutableIntState
) : DisposableEffectResult {
    override fun dispose() {
        scrollIndex.intValue = -1
        val total = listState.layoutInfo.totalItemsCount
        val last = listState.layoutInfo.visibleItemsInfo
            .lastOrNull()?.index ?: 0
        // Example: with 20 items and last visible index 16, 20 - 16 = 4, so onNearEnd fires; an
        // empty list fires too.
        if (total - last < 5) onNearEnd()
    }

}
