/*
 * Shows story cards in a horizontal pager that users cannot swipe. Pages change from taps, which
 * the binder handles, and from a pending click pager, which the binder applies. They also change
 * from the externally selected page, which the pager jumps to whenever it or the page key changes.
 * Every new current page is reported back to the binder. The pager state starts on the selected
 * page, and its page count is the number of cards. One extra page on each side of the viewport is
 * kept composed.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

class StoryPagerContent(
    private val pagerState: StoryFeedBinder.StoryPagerState,
    private val clickPager: StoryFeedBinder.ClickPagerState?,
    private val binder: StoryFeedBinder,
    private val onClick: () -> Unit,
    private val onTap: () -> Unit,
) {
    @Composable
    fun composeStoryPagers(storyPagers: List<IRLStoryCardUiState>) {
        val coroutineScope = rememberCoroutineScope()
        // The selected page only sets the starting page when the state is first created. Later
        // selections arrive through the final effect instead.
        val pState = rememberPagerState(pagerState.selectedPage) {
            storyPagers.size
        }
        // Without a click pager nothing is launched. A new click pager value restarts the effect
        // and cancels the previous run.
        clickPager?.let {
            LaunchedEffect(it) {
                binder.applyPagerPage(it, pState, coroutineScope, pagerState, onClick)
            }
        }
        // This runs once per distinct current page, including the first one.
        LaunchedEffect(pState.currentPage) {
            binder.performPagerPageChange(pState)
        }
        HorizontalPager(
            pState,
            modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                detectTapGestures {
                    binder.onTapPagerPage(it, pState, coroutineScope, pagerState)
                }
            },
            beyondViewportPageCount = 1,
            userScrollEnabled = false,
            pageContent = { page ->
                with(HorizontalPagerContent(storyPagers, binder, { onTap() }, pagerState)) {
                    // Each page index the pager lays out is drawn inside the scope of a newly
                    // built HorizontalPagerContent.
                    composePage(page)
                }
            }
        )
        // Keep the pager on the page selected outside of it
        LaunchedEffect(pagerState.selectedPage, pagerState.pageKey) {
            // The jump has no animation. Because the effect is also keyed on pageKey, the same
            // selected page is applied again when only the key changes.
            pState.scrollToPage(pagerState.selectedPage)
        }
    }
}
