package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.network.ResultCursor
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.collections.AllUserDefaultCollectionData
import pdb.app.repo.collections.DefaultCollections
import pdb.app.repo.user.User
import pdb.app.repo.user.Activity
import pdb.app.repo.user.UserId
import pdb.app.repo.user.UserItem

/** The user's profile data as the user center reads it from the server. */
class UserRepo {
    val api: UserApi get() = ApiClientProvider.retrofit().create(UserApi::class.java)

    /** The user's activities (the profile's activity cards), as the server answers them. */
    suspend fun getUserActivities(userId: String?) = api.getUserActivities(userId.orEmpty())

    /** The user's activities, once loaded; an API error gives none. */
    fun observeActivities(userId: String): Flow<List<Activity>> = flow {
        val result = api.getUserActivities(userId)
        emit(if (result.error.code.isEmpty()) result.result.activities else emptyList())
    }

    /**
     * Follows [item] for [myUid], or unfollows it when it is already followed ("following" or
     * "friends"); the item takes the status the server answers, which is returned ("following"
     * after a follow), and a [RelationEvent] tells the open lists. An API error is shown and gives
     * null, leaving the item as it was. [position] is the caller's row of the item.
     */
    /** Blocks [targetUid] for [myUid]. */
    suspend fun blockUser(myUid: String, targetUid: String) = api.blockUser(myUid, UserId(targetUid))

    suspend fun toggleFollow(myUid: String, item: UserItem, position: Int = -1): String? {
        val followed = item.followStatus() == "following" || item.followStatus() == "friends"
        val result = if (followed) api.unfollowUser(myUid, item.id) else api.followUser(myUid, UserId(item.id))
        if (ErrorHandling.handleApiError(result.error)) return null
        val status = result.data?.followRelationStatus ?: return null
        item.updateRelationState(status, null)
        EventBus.post(RelationEvent(item.id, status, position))
        return status
    }

    /** The follow lists' server calls (following, followers, searched by name). */
    val relationApi: UserApi get() = api

    /** The AI friends a user follows. */
    val friendApi: AIFriendApi get() = ApiClientProvider.retrofit().create(AIFriendApi::class.java)

    /** The users loaded so far by [observeFollowing], page after page. */
    val followingLive = MutableStateFlow(ResultState2<List<UserItem>>())

    /** The users loaded so far by [observeFans], page after page. */
    val fanLive = MutableStateFlow(ResultState2<List<UserItem>>())

    /** The user last loaded by [loadUserInfoCached]: the cached copy first, then the server's. */
    val userInfoLive = MutableStateFlow(ResultState2<User>())

    private val cursors = HashMap<String, String?>()
    private val aiFriends = ArrayList<AIFriendBean>()

    /** The signed-in user as the session holds it. */
    fun observeMyStatus(): StateFlow<User?> = pdb.app.common.UserContext.current().userInfo

    /** Loads the next page of the users [userId] follows into [followingLive]. */
    fun observeFollowing(userId: String): Flow<UiEvent> =
        nextPage("following", followingLive) { api.queryFollowingUser(userId, it) }

    /** Loads the next page of the users who follow [userId] into [fanLive]. */
    fun observeFans(userId: String): Flow<UiEvent> =
        nextPage("fans", fanLive) { api.queryFollowerUser(userId, it) }

    /**
     * Loads the next page of the AI friends [userId] follows ([refresh]: from the first page again)
     * and hands [onList] all that are loaded.
     */
    fun loadAiFriends(userId: String, refresh: Boolean, onList: (List<AIFriendBean>) -> Unit): Flow<UiEvent> = flow {
        if (refresh) {
            cursors.remove("ai")
            aiFriends.clear()
        }
        val cursor = cursors["ai"]
        if (cursors.containsKey("ai") && cursor.isNullOrEmpty()) {
            emit(UiEvent(loadState = LoadState.NO_MORE))
            return@flow
        }
        val result = friendApi.queryAiFriends(userId, null, cursor)
        if (result.error.handleApiError(showToast = false)) {
            emit(UiEvent(loadState = LoadState.ERROR))
            return@flow
        }
        cursors["ai"] = result.data.cursor.nextCursor
        aiFriends.addAll(result.data.result.orEmpty())
        onList(aiFriends.toList())
        emit(UiEvent(loadState = if (result.data.cursor.isNoMore) aiFriends.toLoadState(LoadState.NO_MORE) else LoadState.SUCCESS))
    }

    /**
     * Loads [userId]'s info into [userInfoLive]: the cached copy at once, then the server's, which is
     * cached. True when the server's came.
     */
    suspend fun loadUserInfoCached(userId: String): Boolean {
        val key = "userInfo$userId"
        Cache.loadFromCache<User>(key)?.let { userInfoLive.value = ResultState2(it, LoadState.SUCCESS) }
        val result = api.getUserInfo(userId)
        if (result.error.handleApiError(showToast = false)) return false
        val user = result.data.userInfo
        userInfoLive.value = ResultState2(user, LoadState.SUCCESS)
        Cache.save(user, Cache.Type.RESPONSE, key)
        return true
    }

    /** Shows [user] as the loaded user, e.g. after the block state changed. */
    fun updateUserInfo(user: User) {
        userInfoLive.value = ResultState2(user, LoadState.SUCCESS)
    }

    /** Votes for [userId]; an API error throws. */
    suspend fun vote(userId: String) = api.voteUser(userId).error.throwIfError()

    /** [userId]'s interests; an API error gives none. */
    suspend fun loadInterests(userId: String): List<Any> {
        val result = api.getUserInterests(userId)
        if (result.error.handleApiError(showToast = false)) return emptyList()
        return result.data?.result.orEmpty()
    }

    /** [userId]'s default collections (profiles, subcategories): the server's, cached; else the cached copy. */
    suspend fun loadDefaultFolders(userId: String): DefaultCollections? {
        val key = "userDefaultFolders_$userId"
        val result = ApiClientProvider.retrofit().create(CollectionApi::class.java).getAllDefaultCollections(userId)
        if (result.error.handleApiError(showToast = false)) {
            return Cache.loadFromCache<AllUserDefaultCollectionData>(key)?.collections
        }
        val data = result.data ?: return null
        Cache.save(data, Cache.Type.RESPONSE, key)
        return data.collections
    }

    private fun nextPage(
        key: String,
        live: MutableStateFlow<ResultState2<List<UserItem>>>,
        load: suspend (String?) -> ResultCursor<List<User>>
    ): Flow<UiEvent> = flow {
        val cursor = cursors[key]
        if (cursors.containsKey(key) && cursor.isNullOrEmpty()) {
            emit(UiEvent(loadState = LoadState.NO_MORE))
            return@flow
        }
        val result = load(cursor)
        if (result.error.handleApiError(showToast = false)) {
            emit(UiEvent(loadState = LoadState.ERROR))
            return@flow
        }
        cursors[key] = result.data.cursor.nextCursor
        val users = live.value.value.orEmpty() + result.data.result.orEmpty()
        val state = if (result.data.cursor.isNoMore) users.toLoadState(LoadState.NO_MORE) else LoadState.SUCCESS
        live.value = ResultState2(users, state)
        emit(UiEvent(loadState = state))
    }
}
