/*
 * Animates the list so item 2 sits at the negated value held in offset.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref.IntRef

object ScrollToOffsetJob {
    suspend fun run(listState: LazyListState, offset: IntRef) {
        listState.animateScrollToItem(2, scrollOffset = -offset.element)
    }
}
