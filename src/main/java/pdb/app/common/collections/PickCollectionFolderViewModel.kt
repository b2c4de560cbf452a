/*
 * Loads a user's collection folders page by page so one can be picked as the save target for a
 * given source item, and publishes the list through a StateFlow. Each collection of the flow
 * returned by fetchCollections makes one page request. It uses the shared cursor and noMore fields
 * and adds the page to the folders list. The EventBus subscriber started in init also appends to
 * that list. For a fresh listing, call reset before fetchCollections. On the first page, a cached
 * list is shown while the request runs, and the fetched page is then written back to the cache.
 */
package pdb.app.common.collections

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.error
import pdb.app.base.ui.loading
import pdb.app.base.ui.noMoreData
import pdb.app.base.ui.success
import pdb.app.common.UserViewModel
import pdb.app.repo.collections.Collection
import pdb.app.wording.R
import unnamed.CollectionApi
import unnamed.CollectionCreatedEvent
import unnamed.ContentType
import unnamed.EventBus
import unnamed.ApiClientProvider
import unnamed.ResultState2 as ResultState
import unnamed.SavedItem
import unnamed.appContext
import unnamed.handleApiError
import unnamed.handleError
import unnamed.noneStateOf
import unnamed.setErrorStateIfEmpty
import unnamed.setLoadingStateIfEmpty
import unnamed.successStateOf

@Suppress("LocalVariableName")
@StabilityInferred(parameters = 0)
class PickCollectionFolderViewModel : UserViewModel() {

    /**
     * Created on first use, so no client is built until a fetch reaches the request.
     */
    private val api by lazy { ApiClientProvider.client().create(CollectionApi::class.java) }

    /**
     * Paging state shared by fetchCollections and reset; folders holds every loaded page in
     * arrival order.
     */
    private var noMore: Boolean = false
    private var cursor: String? = null
    private val folders = mutableListOf<SavedItem>()

    private val mutableState =
        MutableStateFlow<ResultState<List<SavedItem>>>(ResultState.noneStateOf())
    val state: StateFlow<ResultState<List<SavedItem>>> = mutableState

    init {
        launch {//创建collection的事件发生，则添加collection并通知ui更新
            EventBus.subscribe { event ->
                if (event is CollectionCreatedEvent) {
                    folders.add(event.collection)
                    mutableState.value = ResultState.successStateOf(folders.toList())
                }
            }
        }
    }

    /**
     * Only PROFILE and SUBCATEGORY sources get a built-in default folder, whose id is the source
     * text itself. Every other source returns null, so no default entry is shown.
     */
    fun createDefaultFolder(
        source: String,
        sourceId: String,
        collectedByDefault: Boolean
    ): SavedItem? {
        return when (source) {
            ContentType.SUBCATEGORY.text -> {
                Folder(
                    id = source,
                    name = appContext().getString(R.string.my_profile_lists),
                    itemId = sourceId,
                    descriptor = appContext().getString(R.string.default_collection),
                    isSaved = collectedByDefault
                )

            }

            ContentType.PROFILE.text -> {
                Folder(
                    id = source,
                    name = appContext().getString(R.string.my_profiles),
                    itemId = sourceId,
                    descriptor = appContext().getString(R.string.default_collection),
                    isSaved = collectedByDefault
                )
            }

            else -> {
                null
            }
        }
    }

    fun fetchCollections(
        userId: String,
        source: String,
        sourceId: String
    ) = flow<UiEvent> {
        // Once the last page has been reached, each later call only reports noMoreData without a
        // request, until reset clears the flag.
        if (noMore) {
            emit(UiEvent.noMoreData())
            return@flow
        }

        // True on the first page, when cursor is null or empty; it controls both the cache read
        // before the request and the cache save after it.
        val cacheOnly = cursor.isNullOrEmpty()
        // For a profile source and user id u1, this gives user_default_collection_pick_u1. Sources
        // without a default folder use a separate key containing created.
        val cacheName = "user_${
            when (source) {
                ContentType.PROFILE.text,
                ContentType.SUBCATEGORY.text -> "default"

                else -> "created"
            }
        }_collection_pick_$userId"

        emit(UiEvent.loading())
        mutableState.setLoadingStateIfEmpty()

        if (cacheOnly) {
            val data = Cache.loadFromCache<List<Collection>>(
                true,
                Cache.Type.RESPONSE,
                cacheName
            )
            if (!data.isNullOrEmpty()) {
                val cachedFolders = ArrayList<SavedItem>()
                // The cached default folder is always shown unsaved, since its saved status is not
                // part of the cache.
                createDefaultFolder(
                    source,
                    sourceId,
                    false
                )?.let { df ->
                    cachedFolders.add(index = 0, element = df)
                }
                // Cached entries with a null or empty id are dropped.
                cachedFolders.addAll(
                    data.asSequence()
                        .filter { !it.id.isNullOrEmpty() }
                        .map { Folder(it.getId(), it.getName(), it.getItemId(), it.getDescriptor(), it.isSaved()) }
                )
                // The cached list is only displayed and is not added to folders, so the network
                // result below replaces it.
                mutableState.value = ResultState.successStateOf(cachedFolders)
            }
        }

        // On the first page, the empty string is sent as the cursor.
        val dr = api.getItemCollectionStatus(
            userId,
            source,
            sourceId,
            cursor.orEmpty()
        )

        if (dr.error.handleApiError()) {
            emit(UiEvent.error())
            mutableState.setErrorStateIfEmpty()
            return@flow
        }
        // A missing body is handled like an API error: an error event is emitted and an earlier
        // list is kept.
        val page = dr.data ?: run {
            emit(UiEvent.error())
            mutableState.setErrorStateIfEmpty()
            return@flow
        }

        noMore = page.cursor.isNoMore
        // cursor is still null only before the first successful page, so the default folder is
        // placed at index 0, ahead of fetched results.
        if (cursor == null && folders.isEmpty()) {
            createDefaultFolder(
                source,
                sourceId,
                page.collectedStatus.collectedByDefault
            )?.let {
                folders.add(it)
            }
        }
        cursor = page.cursor.nextCursor
        folders.addAll(page.results)

        // Each entry is copied into a new Folder, so setSaved on a published item does not change
        // the objects held in folders.
        mutableState.value = ResultState.successStateOf(
            folders.map { collection ->
                Folder(
                    id = collection.id,
                    name = collection.name,
                    itemId = collection.itemId,
                    descriptor = collection.descriptor,
                    isSaved = collection.isSaved
                )
            }
        )

        // Only this page's results are emitted, not the accumulated list.
        emit(UiEvent.success(page.results))

        // Only a non-empty first page is cached; later pages never overwrite the key.
        if (cacheOnly && page.results.isNotEmpty()) {
            Cache.save(
                page.results.toList(),
                Cache.Type.RESPONSE,
                cacheName
            )
        }
    }.catch {
        // Any exception thrown upstream ends here. The error state is set only when nothing is
        // shown yet, so a list that is already visible stays.
        mutableState.setErrorStateIfEmpty()
        emit(UiEvent.error())
        it.handleError()
    }

    /**
     * The published state is left untouched, so the old list stays visible until the next fetch
     * replaces it.
     */
    fun reset() {
        folders.clear()
        noMore = false
        cursor = null
    }

    /**
     * isSaved is mutable through setSaved, and as a data class property it also takes part in
     * equals and hashCode.
     */
    data class Folder(
        private val id: String,
        private val name: String,
        private val itemId: String?,
        private val descriptor: String?,
        private var isSaved: Boolean
    ) : SavedItem {
        override fun getId(): String = id
        override fun getName(): String = name
        override fun getItemId(): String? = itemId
        override fun getDescriptor(): String? = descriptor
        override fun isSaved(): Boolean = isSaved
        override fun setSaved(saved: Boolean) {
            isSaved = saved
        }
    }
}
