/*
 * Loads a user's created collections page by page with a cursor and publishes each step as a
 * UiEvent through state. load runs one collecting job at a time. loadFlow emits LOADING, then any
 * cached list on the first page, then either the accumulated items or ERROR. items, nextCursor and
 * noMore persist across calls, so each successful call appends the next page.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.repo.collections.Collection

class UserCollectionViewModel(
    private val scope: CoroutineScope,
    private val userId: String,
) {

    private var loadJob: Job? = null

    /**
     * Once true, loadFlow emits NO_MORE without sending a request.
     */
    private var noMore: Boolean = false
    private var nextCursor: String? = null

    private val items = ArrayList<Collection>()
    private val mutableState: MutableLiveData<UiEvent?> = MutableLiveData(null)
    val state: LiveData<UiEvent?> = mutableState

    fun load() {
        if (loadJob?.isActive == true) return

        loadJob = scope.launch {
            loadFlow().collectLatest {
                mutableState.value = it
            }
        }
    }

    fun loadFlow(): Flow<UiEvent> = flow {
        if (noMore) {
            emit(UiEvent(items, LoadState.NO_MORE))
            return@flow
        }
        val type = Cache.Type.RESPONSE
        // A null or empty cursor marks the first page, the only page read from or written to the
        // cache.
        val fresh = nextCursor.isNullOrEmpty()
        val cacheKey = "user_created_collection_$userId"
        emit(UiEvent(items, LoadState.LOADING))
        // On the first page, show the cached list before the network result arrives
        if (fresh) {
            val cached =
                withContext(DispatcherHub.io()) { Cache.loadFromCache<List<Collection>>(type, cacheKey) }
            if (cached?.isNotEmpty() == true) {
                emit(UiEvent(cached, LoadState.SUCCESS))
            }
        }

        val api =
            withContext(DispatcherHub.default()) { AppComponent.apiClient().create(CollectionApi::class.java) }
        val result = api.getUserCreatedCollections(userId, nextCursor.orEmpty())
        // On error the cursor and items stay unchanged, so the next load requests the same page
        // again.
        if (handleApiError(result.error, fresh.not(), false)) {
            emit(UiEvent(items, LoadState.ERROR))
            return@flow
        }

        nextCursor = result.data.cursor.nextCursor
        noMore = result.data.cursor.isNoMore
        // A null result list adds nothing, but the cursor has already moved on.
        items.addAll(result.data.result ?: emptyList())
        val showMode = result.cursorLoadState(items)

        // Emits a copy, so observers do not see later pages being appended.
        emit(UiEvent(items.toList(), showMode))

        if (fresh && items.isNotEmpty()) {
            Cache.save(items.toList(), type, cacheKey, true)
        }
    }


}
