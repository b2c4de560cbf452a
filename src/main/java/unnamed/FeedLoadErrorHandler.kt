/*
 * Logs a feed load failure, then emits one UI event whose flag is true only when reading the cache
 * was requested and the repository already holds home items.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.errorOrNoneState

suspend fun FlowCollector<UiEvent>.handleFeedLoadError(
    viewModel: FeedRepository,
    readCache: Boolean,
    e: Throwable
) {
    Logger3.instance.logThrowable("Feeds", e)
    val items = viewModel.getHomeItems()
    emit(
        UiEvent.errorOrNoneState(
            readCache && items.isNotEmpty()
        )
    )
}
