/*
 * Keeps a cursor-paged inbox list for the current user, held in a mutable list and mirrored into a
 * StateFlow after each change. loadMoreAll returns a cold flow that emits a loading event, fetches
 * the page after the stored cursor, appends its items, updates the state and then emits a SUCCESS
 * or NO_MORE event. Any failure emits a failed event. reset clears the cursor and noMore so that
 * the next load starts from the first page. removeMessage and thankMessage change cached items
 * only after their server call returns without an error.
 */
package pdb.app.inbox

import androidx.lifecycle.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.failed
import pdb.app.base.ui.loading
import pdb.app.common.UserViewModel
import pdb.app.repo.inbox.InboxMessage
import pdb.app.repo.inbox.InboxSource
import unnamed.AppComponent
import unnamed.AwardApi
import unnamed.InboxItem
import unnamed.AdapterItem as ListItem
import unnamed.Logger
import unnamed.LoadState
import unnamed.SummaryApi
import unnamed.handleApiError
import unnamed.loadStateOf
import unnamed.throwIfHandled

class InboxNotifyViewModel : UserViewModel() {
    /**
     * Set once a page's cursor reports no more items; after that loadMoreAll emits NO_MORE without
     * calling the server until reset.
     */
    var noMore = false
    /**
     * Null means the next load fetches the first page and clears messages before appending;
     * otherwise it holds the last page's nextCursor.
     */
    var cursor: String? = null

    /**
     * The service is built on first use, not when the view model is created.
     */
    private val serviceLazy = lazy { createService() }
    private val service: SummaryApi get() = serviceLazy.value

    private fun createService(): SummaryApi = AppComponent.retrofit().create(SummaryApi::class.java)

    val messages = mutableListOf<ListItem>()
    /**
     * Receives a copy of messages made with toList after each change, so collectors get a new list
     * instance every time.
     */
    private val messageState = MutableStateFlow<List<ListItem>>(listOf())
    val messageFlow: StateFlow<List<ListItem>> = messageState

    /**
     * 删除消息
     */
    fun removeMessage(id: String, source: InboxSource, postClass: Int) {
        launch {
            try {
                val resp = service.deleteMessage(userContext.currentUserId(), id, source.source)
                // When this returns true the response carried an error, and the cached list is
                // left unchanged.
                if (resp.error.handleApiError()) {
                    return@launch
                }
                messages.removeIf { it is InboxItem && it.id == id }
                messageState.value = messages.toList()
            } catch (e: Throwable) {
                Logger.e(TAG, e)
            }
        }
    }

    /**
     * 感谢奖励
     */
    fun thankMessage(id: String) {
        launch {
            withContext(Dispatchers.IO) {
                val resp = AppComponent.retrofit().create(AwardApi::class.java).thankAward(id)
                // If this throws, the coroutine ends before the thanked flag is set.
                resp.error.throwIfHandled()
            }
            // The flag is set on the cached item on the main thread, where the list is changed;
            // the adapter marks the shown row itself when the chip is tapped.
            val checkIndex = messages.indexOfFirst { it is InboxMessage && it.id == id }
            // getOrNull covers indexOfFirst returning -1 when the id is not cached.
            val target = messages.getOrNull(checkIndex)
            if (target is InboxMessage) {
                target.awardThanked = true
            }
        }
    }

    fun loadMoreAll() = flow {
        if (noMore) {
            emit(UiEvent(loadState = loadStateOf(messages, LoadState.NO_MORE)))
            return@flow
        }
        emit(UiEvent.loading())
        val resp = service.getMessages(userContext.currentUserId(), InboxSource.getAll().source, cursor)

        val errorMessage = resp.error.handleApiError()
        if (errorMessage) {
            emit(UiEvent.failed())
            return@flow
        }

        // A missing body throws here, and the catch below turns that into a failed event.
        val page = requireNotNull(resp.data)
        val data = page.results
        // Set before the null check so that a last page with no results still stops further loads.
        if (page.cursor.isNoMore) {
            noMore = true
        }
        if (data == null) {
            emit(
                UiEvent(
                    items = null,
                    loadState = loadStateOf(messages, LoadState.NO_MORE)
                )
            )
            return@flow
        }
        data.forEach { it.preParseTarget() }

        // For example, the first call after reset clears the list, while the next call sends the
        // first page's nextCursor and appends.
        if (cursor == null) {
            // 首次加载时清空旧数据
            messages.clear()
        }

        cursor = page.cursor.nextCursor
        messages += data

        messageState.value = messages.toList()

        if (noMore) {
            emit(
                UiEvent(
                    items = page.results,
                    loadState = loadStateOf(
                        messages, LoadState.NO_MORE
                    )
                )
            )
            return@flow
        }

        emit(
            UiEvent(
                items = page.results, loadState = loadStateOf(messages, LoadState.SUCCESS)
            )
        )
    }.catch {
        emit(UiEvent.failed())
        Logger.e(TAG, it, "loadMoreAllInbox error")
    }

    /**
     * messageState is not updated here, so collectors keep the old list until the next load emits.
     */
    fun reset() {
        noMore = false
        cursor = null
        messages.clear()
    }
}
