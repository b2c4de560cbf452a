/*
 * Renders one pager page by picking the feed item at that page index and handing it to the
 * binder's builder for its type, inside a full-size box anchored top-left.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class HorizontalPagerContent(
    private val items: List<StoryFeedItem>,
    private val binder: StoryFeedBinder,
    private val onClick: () -> Unit,
    private val pagerState: PagerHolder
) {

    @Composable
    fun PagerScope.composePage(page: Int) {
        // getOrNull yields null for an index past the list, so an out-of-range page draws an empty
        // box.
        val item = items.getOrNull(page)
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Profile stories get the plain click callback, while multi-story and meet cards take
            // callbacks from the holder, and any other type draws nothing.
            when (item) {
                is ProfileStory -> binder.profileStoryContent(this, item.mediaFor(), onClick)
                is MultiStoryItem -> binder.multiStoryContent(
                    this,
                    item,
                    pagerState.onStoryClick()
                )

                is MeetCard -> binder.meetCardContent(
                    this,
                    item,
                    pagerState.onStoryClick(),
                    pagerState.onMeetClick()
                )

                else -> Unit
            }
        }
    }
}
