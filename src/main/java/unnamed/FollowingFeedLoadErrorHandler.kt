/*
 * Logs a following feed load failure, then emits one UI event flagged true only when reading the
 * cache was requested and following items exist.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.errorOrNoneState

suspend fun FlowCollector<UiEvent>.handleFollowingFeedLoadError(
    viewModel: FeedRepository,
    readCache: Boolean,
    e: Throwable
) {
    Logger3.instance.logThrowable("Feeds", e)
    val items = viewModel.getFollowingItems()
    emit(
        UiEvent.errorOrNoneState(
            readCache && items.isNotEmpty()
        )
    )
}
