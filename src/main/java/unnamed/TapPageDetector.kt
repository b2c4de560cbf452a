/*
 * Listens for taps on the pager and turns each into a page switch. The tap's x position, compared
 * with a computed midpoint, picks the direction passed to the binder's scrollPage.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class TapPageDetector(
    private val binder: StoryFeedBinder,
    private val pState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerHolder
) {
    suspend fun detect(pointerScope: PointerInputScope) {
        // detectTapGestures suspends for as long as the pointer input scope lives, so detect only
        // returns when cancelled.
        pointerScope.detectTapGestures { offset ->
            handleTap(binder, pState, coroutineScope, pagerState, offset)
        }
    }

    companion object {
        private fun handleTap(
            binder: StoryFeedBinder,
            state: PagerState,
            scope: CoroutineScope,
            pagerState: PagerHolder,
            offset: Offset
        ) {
            // A tap past the horizontal middle of the card switches forward.
            binder.scrollPage(
                offset.x > (getCpuFirst() - dpToPxSystemRounded(24)) / 2,
                state,
                scope,
                pagerState.onPageChange()
            )
        }
    }
}
