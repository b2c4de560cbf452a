/*
 * Serves profile screens: thin suspend wrappers pass calls straight to lazily created Retrofit
 * services, and the flow builders emit a cached response first, then the server's. The AI friend
 * list lives in a mutable list, paged by a cursor and a no-more flag. loadAiFriendsFlow fills that
 * list, while removeAiFriend, addPlaceholder and addAiFriend edit it. Each change that is applied
 * publishes a copy of the list through stateFlow2, which flowState exposes read-only.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.loading
import pdb.app.base.ui.noMoreData
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.profile.ProfileData
import pdb.app.repo.profile.ProfileTabOrderData
import pdb.app.repo.profile.RelatedProfileData

class ProfileViewModel {
    companion object {
        /** 从缓存加载 profile 详情 */
        suspend fun loadProfileDetail(id: String): ProfileData? =
            Cache.loadFromCache<ProfileData>(Cache.Type.RESPONSE, ProfileViewModel.profileDetailKey(id))

        /**
         * Shared with loadProfileDetail, so writer and reader agree; id "42" gives
         * "profile_detail_42".
         */
        fun profileDetailKey(id: String): String = "profile_detail_$id"

        fun profileRelatedKey(id: String): String = "profile_related_$id"
    }

    private val service by lazy { ApiClientProvider.retrofit().create(ProfileService::class.java) }
    private val repo by lazy { ApiClientProvider.retrofit().create(ProfileRepo::class.java) }

    /**
     * Next page token; null or empty means the next load is treated as the first page.
     */
    private var cursor: String? = null
    /**
     * Taken from each server reply; once true, loadAiFriendsFlow emits only noMoreData and makes
     * no request.
     */
    private var noMore: Boolean = false
    private val aiFriends = mutableListOf<AdapterItem>()
    private val stateFlow2 = MutableStateFlow(ResultState2<List<AdapterItem>>())
    val flowState: StateFlow<ResultState2<List<AdapterItem>>> = stateFlow2

    val isNoMore get() = noMore

    suspend fun fetchAiFriends(id: String, tag: String, cursor: String?, tag2: String? = null, pageSize: Int = 15) = service.getAiFriends(
        id,
        cursor,
        tag,
        tag2,
        pageSize
    )

    suspend fun fetchAiFriendsPage(id: String, tag: String, cursor: String?, tag2: String? = null, pageSize: Int = 15) = service.getAiFriendsPage(
        id,
        cursor,
        tag,
        tag2,
        pageSize
    )

    suspend fun fetchProfileInfo(id: String) = service.getProfileInfo(id)

    suspend fun fetchRelatedProfiles(id: String) = service.getRelatedProfiles(id)

    /** The profile: the cached one first, if any, then the server's. */
    fun profileFlow(id: String): Flow<ProfileData> = flow {
        // On a cache miss nothing is emitted here, so collectors see only the server value.
        loadProfileDetail(id)?.let { emit(it) }
        val result = fetchProfileInfo(id)
        result.error.throwIfHandled(false)
        // fromServer = true marks the second emission apart from the cached one; when data is null
        // the flow ends after any cached emission.
        emit(result.data?.copy(fromServer = true) ?: return@flow)
    }

    suspend fun fetchProfileTabs(id: String) = service.getProfileTabs(id)

    suspend fun fetchProfileDetail(id: String) = service.getProfileDetail(id)

    fun removeAiFriend(id: String) {
        // Only AiAuthor items with that id match, so the placeholder is never removed; state is
        // republished only when something was removed.
        if (aiFriends.removeIf { it is AiAuthor && it.id == id }) {
            stateFlow2.value = ResultState2(aiFriends.toList(), loadStateOf(aiFriends, LoadState.SUCCESS))
        }
    }

    fun addPlaceholder() {
        // Repeated calls keep a single trailing placeholder.
        if (aiFriends.lastOrNull() is AddAiFriendItem) return
        aiFriends.add(AddAiFriendItem)
        stateFlow2.value = ResultState2(aiFriends.toList(), loadStateOf(aiFriends, LoadState.SUCCESS))
    }

    fun loadAiFriendsFlow(id: String, shouldShowAdd: () -> Boolean): Flow<UiEvent> = flow {
        if (isNoMore) {
            emit(UiEvent.noMoreData())
            return@flow
        }
        emit(UiEvent.loading())

        // 首页时从缓存读取 AI 好友数据
        val firstPage = cursor.isNullOrEmpty()
        // The cache is consulted only when no cursor exists and the list is empty, e.g. the first
        // load for id "7" uses "aiFriendsProfile7".
        val cacheKey = if (cursor.isNullOrEmpty() && aiFriends.isEmpty()) {
            "aiFriendsProfile$id"
        } else null

        if (cacheKey != null) {
            val cached = Cache.loadFromCache<List<AIFriendBean>>(Cache.Type.RESPONSE, cacheKey)
            if (cached != null) {
                // Cached items are shown at once but are cleared again below when the first-page
                // response arrives.
                aiFriends.addAll(cached)
                stateFlow2.value = ResultState2(aiFriends.toList(), loadStateOf(aiFriends, LoadState.SUCCESS))
                emit(UiEvent(cached, loadStateOf(aiFriends, LoadState.SUCCESS)))
            }
        }

        val result = repo.getAiFriendsList(id, cursor)
        result.error.throwIfHandled()
        cursor = result.data.cursor.nextCursor
        noMore = result.data.cursor.isNoMore
        val data = result.data.result ?: emptyList()
        // firstPage was computed before the cursor was overwritten, so the clear runs only for a
        // first-page load.
        if (firstPage) {
            aiFriends.clear()
        }
        aiFriends.addAll(data)
        // The placeholder is appended only after the last page and only when the caller allows it.
        if (isNoMore && shouldShowAdd()) {
            aiFriends.add(AddAiFriendItem)
        }
        stateFlow2.value = ResultState2(aiFriends.toList(), loadStateOf(aiFriends, LoadState.SUCCESS))
        emit(UiEvent(data, loadStateOf(aiFriends, LoadState.SUCCESS)))

        // 写入缓存
        if (cacheKey != null) {
            // Only the server page is saved, never the placeholder.
            Cache.save(data, Cache.Type.RESPONSE, cacheKey)
        }
    }

    /** 加载 Tab 顺序，先有缓存先发 */
    fun loadProfileTabOrder(id: String): Flow<ProfileTabOrderData> = flow {
        val cacheKey = "getProfileTabOrder$id"
        val cached = Cache.loadFromCache<ProfileTabOrderData>(Cache.Type.RESPONSE, cacheKey)
        if (cached != null) {
            emit(cached)
        }
        val result = service.getProfileTabOrder(id)
        result.error.throwIfHandled(false)
        // Null data ends the flow without saving, so the previous cached copy stays.
        val data = result.data ?: return@flow
        emit(data)
        Cache.save(data, Cache.Type.RESPONSE, cacheKey)
    }

    suspend fun fetchProfile(id: String) = service.getProfile(id)

    suspend fun fetchProfileRelated(id: String, cursor: String?) = service.getProfileRelated(id, cursor)

    suspend fun fetchProfileRelatedPage(id: String, sort: String, cursor: String?) = service.getProfileRelatedPage(id, sort, cursor)

    fun addAiFriend(aiFriendBean: AIFriendBean, shouldShowAdd: Boolean? = null) {
        // New friends go to the front; only an explicit false removes the placeholder, while null
        // or true leave it.
        aiFriends.add(0, aiFriendBean)
        if (shouldShowAdd == false) {
            aiFriends.removeIf { it is AddAiFriendItem }
        }
        stateFlow2.value = ResultState2(aiFriends.toList(), loadStateOf(aiFriends, LoadState.SUCCESS))
    }
}
