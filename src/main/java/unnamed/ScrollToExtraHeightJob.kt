package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import kotlin.jvm.internal.Ref.IntRef

object ScrollToExtraHeightJob {
    suspend fun run(listState: LazyListState, offset: IntRef, extraHeight: MutableFloatState) {
        // 56 dp plus the top inset, the height covering the top bar.
        val baseOffset = DimenUtils.dpToPxRounded(56) + Insets2.topInset()
        // The extra header height only counts while the list is still at its first item
        val extra = if (listState.firstVisibleItemIndex <= 0) {
            -extraHeight.floatValue.toInt()
        } else {
            // Once scrolled past item 0 the extra header height is no longer part of the layout.
            0
        }
        // Offsets are in pixels from the top of item 0.
        listState.scrollToItem(0, offset.element + baseOffset + extra)
    }
}
