/*
 * Holds the state behind a collection detail screen: the collection's metadata and three
 * separately paged lists, namely collection items, saved profiles and saved subcategory lists.
 * Each list has its own cursor, no-more flag and mutable backing list, and is published to its
 * StateFlow as a copied snapshot. The load functions return cold flows that fetch one page each
 * time they are collected, append it, publish the whole list and emit a UiEvent for the new page.
 * changeSort and changeFilter only reset paging, so the next load starts from the first page.
 * Removals and like toggles edit local state and adjust the collection's item count, and the
 * metadata loaders show cached data before the network result.
 */
package pdb.app.collections

import android.content.Context
import android.os.SystemClock
import unnamed.launch
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.failed as errorEventStateOf
import pdb.app.base.ui.loadingState as loadingEventStateOf
import pdb.app.base.ui.success as successEventStateOf
import pdb.app.common.UserViewModel
import pdb.app.repo.collections.CollectionData
import pdb.app.repo.collections.CollectionItem
import pdb.app.repo.collections.CollectionItem2
import pdb.app.repo.collections.DefaultCollectionData
import pdb.app.repo.profile.Profile
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.CollectionApi
import unnamed.CollectionItemRemovedEvent
import unnamed.ContentType
import unnamed.DeleteCollectionEvent
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Logger
import unnamed.ProfileListsItem
import unnamed.ResourceSaveStateEvent
import unnamed.ResultState2
import unnamed.SortLabels
import unnamed.defaultGson
import unnamed.handleApiError
import unnamed.noneStateOf
import unnamed.reEmitFun
import unnamed.setErrorStateIfEmpty
import unnamed.setLoadingStateIfEmpty
import unnamed.setSuccessValue
import unnamed.showError
import unnamed.successStateOf
import unnamed.toLoadState
import pdb.app.repo.collections.CollectionItem2.CollectionItemDefaults

class CollectionDetailViewModel : UserViewModel() {
    /**
     * Created through Retrofit on first access, so building the view model makes no client call.
     */
    private val api: CollectionApi by lazy { createApi() }
    private val _collection = MutableStateFlow(ResultState2.noneStateOf<CollectionItem2>())
    private val collectionView: StateFlow<ResultState2<CollectionItem2>> = _collection

    private val _loadState = MutableStateFlow(LoadState.NONE)
    val loadStateView: StateFlow<LoadState> = _loadState

    /**
     * Sort name sent with every loadProfiles request; changeSort replaces it and resets profile
     * paging.
     */
    private var sortOrder: String = SortLabels.sortFlagToName(238)

    /**
     * Despite the names, this cursor and flag page loadProfiles; a null cursor means first page
     * and is sent as an empty string.
     */
    private var collectionCursor: String? = null
    private var collectionNoMore = false
    /**
     * Accumulates every loaded profile page; _profile receives copies of it, never the list
     * itself.
     */
    private val _profiles = mutableListOf<Profile>()
    private val _profile = MutableStateFlow(ResultState2.noneStateOf<List<Profile>>())
    private val profileView: StateFlow<ResultState2<List<Profile>>> = _profile

    /**
     * Filter code sent by loadSubcategories; changeFilter sets it to one of 0 to 3.
     */
    private var filterType = 0
    /**
     * Paging state for loadSubcategories, reset by changeFilter.
     */
    private var profileCursor: String? = null
    private var profileNoMore = false
    private val _subcategories = mutableListOf<ProfileListsItem>()
    private val _subcategory = MutableStateFlow(ResultState2.noneStateOf<List<ProfileListsItem>>())
    private val subcategoryView: StateFlow<ResultState2<List<ProfileListsItem>>> = _subcategory

    /**
     * Paging state for loadItems; nothing in this class resets it, so items only ever grow or
     * shrink by removal.
     */
    private var itemCursor: String? = null
    private var itemNoMore = false
    private val _items = mutableListOf<CollectionItem>()
    private val _itemsState = MutableStateFlow(ResultState2.noneStateOf<List<CollectionItem>>())
    private val itemView: StateFlow<ResultState2<List<CollectionItem>>> = _itemsState

    private fun createApi(): CollectionApi {
        return ApiClientProvider.retrofit().create(CollectionApi::class.java)
    }

    /**
     * Adapts a DefaultCollectionData response to CollectionItem2, using the given title as both id
     * and name.
     */
    private class LocalCollection(
        private val title: String,
        private val userId: String,
        private val data: DefaultCollectionData,
    ) : CollectionItem2 {
        /**
         * Local adjustment added on top of the server count, so removals can lower itemCount
         * without touching data.
         */
        private var itemCountDelta = 0

        override fun authorID(): String {
            return userId
        }

        override fun id(): String {
            return title
        }

        override fun name(): String {
            return title
        }

        /**
         * For example, a server count of 10 and two removals (delta -2) give 8.
         */
        override fun itemCount(): Int {
            return data.collection.itemCount() + itemCountDelta
        }

        override fun updateTimeMillis(): Long {
            return data.collection.updateTimestamp
        }

        override fun sortCapacityLimit(): Int? {
            return data.collection.sortCapacityLimit
        }

        override fun increaseItemCount(d: Int) {
            itemCountDelta += d
        }

        override fun authorCover(): String? = CollectionItemDefaults.getAuthorCover(this)

        override fun authorName(): String? = CollectionItemDefaults.getAuthorName(this)

        /**
         * Default collections carry no description here.
         */
        override fun desc(): String? = null

        override fun isLiked(): Boolean? = CollectionItemDefaults.isLiked(this)

        override fun likedCount(): Int? = CollectionItemDefaults.getLikedCount(this)

        override fun setIsLke(liked: Boolean) = CollectionItemDefaults.setIsLiked(this, liked)

        override fun updateNameDesc(name: String, description: String) =
            CollectionItemDefaults.updateNameDesc(this, name, description)
    }

    fun getApiOf(): CollectionApi {
        return api
    }

    fun getItemView(): StateFlow<ResultState2<List<CollectionItem>>> {
        return itemView
    }

    fun getCollectionView(): StateFlow<ResultState2<CollectionItem2>> {
        return collectionView
    }

    fun getProfileView(): StateFlow<ResultState2<List<Profile>>> {
        return profileView
    }

    fun getSubcategoryView(): StateFlow<ResultState2<List<ProfileListsItem>>> {
        return subcategoryView
    }

    /**
     * Each collection of the returned flow fetches the next page; once itemNoMore is set, it emits
     * success without any request.
     */
    fun loadItems(collectionId: String): Flow<UiEvent> = flow {
        if (itemNoMore) {
            emit(UiEvent.successEventStateOf())
            return@flow
        }
        emit(UiEvent.loadingEventStateOf())
        // The first page sends an empty cursor; handleApiError receives true only when a cursor
        // exists, that is, for later pages.
        getApiOf().getCollectionItems(collectionId, itemCursor ?: "").let { rc ->
            if (rc.error.handleApiError(!itemCursor.isNullOrEmpty())) {
                emit(UiEvent.errorEventStateOf())
                return@flow
            }
            val list = rc.data.result.orEmpty()
            // Runs before the page is published; parse failures are logged inside parseTargets, so
            // the page is still appended.
            parseTargets(list)
            itemCursor = rc.data.cursor.nextCursor
            itemNoMore = rc.data.cursor.isNoMore
            _items.addAll(list)
            // The load state is derived from the whole accumulated list, with NO_MORE or SUCCESS
            // chosen by the server's no-more flag.
            val loadState = _items.toLoadState(if (itemNoMore) LoadState.NO_MORE else LoadState.SUCCESS)
            // Publishes a copy so later changes to _items don't alter the value collectors already
            // hold.
            _itemsState.value = ResultState2(_items.toList(), loadState)
            // The event carries only this page, while the StateFlow carries all pages.
            emit(UiEvent(list, loadState))
        }
    }

    /**
     * Same paging pattern as loadItems, keyed by profileCursor/profileNoMore and the current
     * filterType.
     */
    fun loadSubcategories(userId: String): Flow<UiEvent> = flow {
        if (profileNoMore) {
            emit(UiEvent.successEventStateOf())
            return@flow
        }
        emit(UiEvent.loadingEventStateOf())
        getApiOf().getDefaultSubcategoryCollections(userId, filterType, profileCursor ?: "")
            .let { rc ->
                if (rc.error.handleApiError(!profileCursor.isNullOrEmpty())) {
                    emit(UiEvent.errorEventStateOf())
                    return@flow
                }
                profileCursor = rc.data.cursor.nextCursor
                profileNoMore = rc.data.cursor.isNoMore
                val list = rc.data.result.orEmpty()
                _subcategories.addAll(list)
                val loadState = _subcategories.toLoadState(if (profileNoMore) LoadState.NO_MORE else LoadState.SUCCESS)
                _subcategory.value = ResultState2(_subcategories.toList(), loadState)
                emit(UiEvent(list, loadState))
            }
    }

    /**
     * Same paging pattern, keyed by collectionCursor/collectionNoMore and the current sortOrder.
     */
    fun loadProfiles(userId: String): Flow<UiEvent> = flow {
        if (collectionNoMore) {
            emit(UiEvent.successEventStateOf())
            return@flow
        }
        emit(UiEvent.loadingEventStateOf())
        getApiOf().getDefaultProfileCollections(userId, sortOrder, collectionCursor ?: "")
            .let { rc ->
                if (rc.error.handleApiError(!collectionCursor.isNullOrEmpty())) {
                    emit(UiEvent.errorEventStateOf())
                    return@flow
                }
                collectionCursor = rc.data.cursor.nextCursor
                collectionNoMore = rc.data.cursor.isNoMore
                // Every returned profile is copied with beenSavedByMe set to true before it is
                // stored; a null result becomes an empty page.
                val list = rc.data.result?.map { profile -> profile.copy(beenSavedByMe = true) }.orEmpty()
                _profiles.addAll(list)
                val loadState = _profiles.toLoadState(if (collectionNoMore) LoadState.NO_MORE else LoadState.SUCCESS)
                _profile.value = ResultState2(_profiles.toList(), loadState)
                emit(UiEvent(list, loadState))
            }
    }

    /**
     * Shows any cached metadata first, then asks the server; a successful response replaces the
     * value and overwrites the cache under the same key.
     */
    fun loadCollectionMeta(collectionId: String) {
        launch {
            _collection.setLoadingStateIfEmpty()
            try {
                val cacheKey = "createdCollectionMeta$collectionId"
                // A cache miss or unreadable cache entry yields null here, so the flow keeps its
                // loading state until the network answers.
                cache<CollectionData>(cacheKey)?.let { data ->
                    _collection.setSuccessValue(data.collection)
                }
                val rc = api.getCollection(collectionId)
                if (rc.error.handleApiError()) {
                    _collection.setErrorStateIfEmpty()
                } else {
                    // A successful response is assumed to carry data; if it is null, !! throws and
                    // the catch below sets the error state.
                    _collection.value = ResultState2.successStateOf(rc.data!!.collection)
                    Cache.save(rc.data, Cache.Type.RESPONSE, cacheKey)
                }
            } catch (e: Throwable) {
                _collection.setErrorStateIfEmpty()
                Logger.error(TAG, e)
            }
        }
    }

    /**
     * The title is resolved before launching, so an unsupported type throws RuntimeException in
     * the caller rather than in the coroutine.
     */
    fun loadDefaultCollection(userId: String, context: Context, type: ContentType) {
        val title = when (type) {
            ContentType.PROFILE -> context.getString(R.string.saved_profiles)
            ContentType.SUBCATEGORY -> context.getString(R.string.saved_profile_list)
            else -> throw RuntimeException("Unsupported type $type")
        }
        launch {
            _collection.setLoadingStateIfEmpty()
            try {
                // The key combines user id and type, so each user's profile and subcategory
                // defaults are cached separately.
                val cacheKey = "defaultCollection$userId$type"
                cache<DefaultCollectionData>(cacheKey)?.let { data ->
                    _collection.setSuccessValue(newLocalCollection(userId, title, data))
                }
                val rc = api.getDefaultCollection(userId, type.text)
                if (rc.error.handleApiError()) {
                    _collection.setErrorStateIfEmpty()
                } else {
                    // Each load wraps the data in a new LocalCollection, so its itemCountDelta
                    // starts again at zero.
                    _collection.value = ResultState2.successStateOf(newLocalCollection(userId, title, rc.data!!))
                    Cache.save(rc.data, Cache.Type.RESPONSE, cacheKey)
                }
            } catch (e: Throwable) {
                _collection.setErrorStateIfEmpty()
                Logger.error(TAG, e)
            }
        }
    }

    /**
     * Changes local state only after the server accepts the removal; an API error returns without
     * touching the list.
     */
    fun removeCollectionItem(collectionId: String, itemId: String, position: Int) {
        launch {
            try {
                api.removeCollectionItem(collectionId, itemId)
                    .let { rc ->
                        if (rc.error.handleApiError()) {
                            return@launch
                        }
                        // The position is trusted only if the item there still has itemId;
                        // otherwise, for example after the list shifted, every item with that id
                        // is removed.
                        val item = _items.getOrNull(position)
                        if (item?.id == itemId) {
                            _items.removeAt(position)
                        } else {
                            _items.removeAll { item -> item.matchItem(itemId) }
                        }
                        // Published without a load state derived from toLoadState, unlike the
                        // paging loaders.
                        _itemsState.value = ResultState2.successStateOf(_items.toList())
                        EventBus.post(
                            CollectionItemRemovedEvent(
                                collectionId, itemId, position
                            )
                        )
                        // The collection object is changed in place and then wrapped in a new
                        // ResultState2 so the lowered count is published again.
                        _collection.value.value?.let { collection ->
                            collection.increaseItemCount(-1)
                            _collection.value = ResultState2.successStateOf(collection)
                        }
                    }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
            }
        }
    }

    /**
     * Only resets profile paging and clears the list; the caller must collect loadProfiles again
     * to fetch the first page with the new sort.
     */
    fun changeSort(sort: String) {
        sortOrder = sort
        collectionNoMore = false
        collectionCursor = null
        _profiles.clear()
    }

    /**
     * Maps 201, 202, 203 and 204 to filter codes 0, 2, 1 and 3; any other id returns early and
     * leaves the paging state as it was.
     */
    fun changeFilter(id: Int) {
        val newType = when (id) {
            201 -> {
                0
            }

            202 -> {
                2
            }

            203 -> {
                1
            }

            204 -> {
                3
            }

            else -> {
                return
            }
        }
        // Reset after a valid id only, so the next loadSubcategories starts from the first page
        // with the new filter.
        profileNoMore = false
        filterType = newType
        profileCursor = null
        _subcategories.clear()
    }

    /**
     * Optimistic toggle: the flipped like state is published at once, then reverted if the request
     * reports an error or throws.
     */
    fun toggleLike(id: String) {
        val state = _collection.value
        val collection = state.value ?: return
        // A null isLiked counts as not liked, so the first toggle likes the collection.
        val preIsLike = collection.isLiked() == true
        if (collection.isLiked() == true) {
            collection.setIsLke(false)
        } else {
            collection.setIsLke(true)
        }
        _collection.value = ResultState2.successStateOf(collection)
        launch {
            try {
                // Chosen from the state before the flip: for example, preIsLike false sets liked
                // to true and calls likeCollection; on failure it goes back to false.
                val rc = if (preIsLike) {
                    api.unlikeCollection(id)
                } else {
                    api.likeCollection(id)
                }
                if (rc.error.handleApiError()) {
                    collection.setIsLke(preIsLike)
                    _collection.value = ResultState2.successStateOf(collection)
                }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                collection.setIsLke(preIsLike)
                _collection.value = ResultState2.successStateOf(collection)
                e.showError()
            }
        }
    }

    /**
     * Changes the current collection in place without an API call and without publishing a new
     * state.
     */
    fun updateCollectionInfo(name: String, desc: String) {
        val collection = collectionView.value.value ?: return
        collection.updateNameDesc(name, desc)
    }

    /**
     * Only indices inside range are searched; indices past the end give null from getOrNull and
     * are skipped, and only the first match is removed.
     */
    fun removeItemsByEvent(event: ResourceSaveStateEvent, range: IntRange) {
        when (event.source) {
            ContentType.PROFILE.text -> {
                val index = range.firstOrNull { index ->
                    _profiles.getOrNull(index)?.id() == event.sourceID
                }
                if (index != null) {
                    _profiles.removeAt(index)
                    // Each successful removal lowers the collection's item count by one before the
                    // list snapshot is published.
                    _collection.reEmitFun {
                        decrementProfileItemCount()
                    }
                    _profile.setSuccessValue(_profiles.toList())
                }
            }

            ContentType.SUBCATEGORY.text -> {
                val index = range.firstOrNull { index ->
                    _subcategories.getOrNull(index)?.id() == event.sourceID
                }
                if (index != null) {
                    _subcategories.removeAt(index)
                    _collection.reEmitFun {
                        decrementSubcategoryItemCount()
                    }
                    _subcategory.setSuccessValue(_subcategories.toList())
                }
            }

            // Posts and analyses share the items list and are matched by itemID rather than id.
            ContentType.POST.text, ContentType.ANALYSIS.text -> {
                val index = range.firstOrNull { index ->
                    _items.getOrNull(index)?.itemID == event.sourceID
                }
                if (index != null) {
                    _items.removeAt(index)
                    _collection.reEmitFun {
                        decrementPostItemCount()
                    }
                    _itemsState.setSuccessValue(_items.toList())
                }
            }

            else -> {}
        }
    }

    /**
     * On success, SUCCESS is set and DeleteCollectionEvent posted; the finally block then always
     * resets the state to NONE, on error or not.
     */
    fun deleteCollection(id: String) {
        launch {
            try {
                _loadState.value = LoadState.LOADING
                api.deleteCollection(id).let { rc ->
                    if (!rc.error.handleApiError()) {
                        _loadState.value = LoadState.SUCCESS
                        EventBus.post(DeleteCollectionEvent(id))
                    }
                }
            } catch (e: Throwable) {
                e.showError()
                Logger.error(TAG, e)
            } finally {
                _loadState.value = LoadState.NONE
            }
        }
    }

    /**
     * Note the argument order: userId comes before title here, while the LocalCollection
     * constructor takes title first.
     */
    fun newLocalCollection(userId: String, title: String, data: DefaultCollectionData): CollectionItem2 {
        return LocalCollection(title, userId, data)
    }

    /**
     * Compares the item's id, not its itemID.
     */
    private fun CollectionItem.matchItem(itemId: String): Boolean {
        return this.id == itemId
    }

    /**
     * The three decrement helpers are identical; each lowers the count by exactly one.
     */
    private fun CollectionItem2.decrementPostItemCount() {
        increaseItemCount(-1)
    }

    private fun CollectionItem2.decrementSubcategoryItemCount() {
        increaseItemCount(-1)
    }

    private fun CollectionItem2.decrementProfileItemCount() {
        increaseItemCount(-1)
    }

    /**
     * Runs parseTarget on each item off the main thread; one catch surrounds the whole loop, so a
     * throw skips the remaining items.
     */
    private suspend fun parseTargets(list: List<CollectionItem>) {
        return withContext(Dispatchers.Default) {
            try {
                list.forEach { item ->
                    item.parseTarget()
                }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
            }
        }
    }

    // Reads a cached JSON response from the LRU cache or the cache folder; any failure yields null.
    private suspend inline fun <reified T> cache(
        cacheName: String,
        type: Cache.Type = Cache.Type.RESPONSE,
        withLRU: Boolean = true,
    ): T? {
        return withContext(Dispatchers.IO) {
            try {
                // Start time is kept only for the debug log of load cost.
                val start = SystemClock.uptimeMillis()
                // By default the LRU cache is read; otherwise the file of that name in the type's
                // cache folder, with a missing file giving null.
                val text = if (withLRU) {
                    Cache.lruCache(type).getString(cacheName)
                } else {
                    val file = File(Cache.cacheDir(type), cacheName)
                    if (file.exists()) {
                        FileInputStream(file).use { stream -> String(stream.readBytes(), Charsets.UTF_8) }
                    } else {
                        null
                    }
                }
                val gson = defaultGson()
                // Returns before parsing, so a cache miss never reaches Gson.
                if (text == null) {
                    return@withContext null
                }
                // The anonymous TypeToken subclass captures the reified T, including generic
                // arguments, for Gson.
                val obj = gson.fromJson<T>(text, object : TypeToken<T>() {}.type)
                Logger.debug("Cache") {
                    "loadFromCache $type [$cacheName] cost = ${SystemClock.uptimeMillis() - start}, obj = $obj"
                }
                obj
            } catch (e: Throwable) {
                // Any read or JSON error is logged and turned into null, so callers fall through
                // to the network request.
                Logger.error("Cache", e)
                null
            }
        }
    }
}
