/*
 * Extension functions on IMAPI that wrap its calls in Flows. Most of them first emit a cached
 * answer, read on the IO dispatcher by the matching cache loader, then call the server and store
 * the fresh result with Cache.save under the same key. getBubbles and getMakeFriends wrap values
 * in ResultState2 and turn errors into an empty state. targetChatInfo and tryCreateChat emit raw
 * ChatInfoData and let errors reach the collector.
 */
package pdb.app.im.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.UserContext
import pdb.app.network.bean.Error
import unnamed.ApiException
import unnamed.ResultState2
import unnamed.emptyStateOf
import unnamed.handleApiError
import unnamed.loadingStateOf
import unnamed.logError
import unnamed.successStateOf
import unnamed.throwAsException

/**
 * Emits a single IMConnectData stamped with the current wall-clock time and true, without any
 * server call.
 */
fun IMAPI.connectFlow(): Flow<IMConnectData> {
    return flow {
        val body = IMConnectData(
            System.currentTimeMillis(),
            true
        )
        emit(body)
    }
}

suspend fun IMAPI.getBubbles(): Flow<ResultState2<FriendBanner>> {
    return flow {
        // The key includes the user id, so each user's cached bubbles are stored separately.
        val filename = "/api/v2/summary/bubbles/" + UserContext.Companion.userId
        // Emission order is loading, then the cached success if one exists, then the network
        // success or empty, so a collector can see two successes.
        emit(ResultState2.loadingStateOf())
        //加载缓存
        val cached = withContext(Dispatchers.IO) {
            BubblesCacheLoader(true, Cache.Type.RESPONSE, filename).invoke()
        }
        cached?.let {
            //缓存
            emit(ResultState2.successStateOf(it))
        }
        //加载网络
        val result = this@getBubbles.getFriendBubbles()
        // When handleApiError returns true, the flow emits empty and saves nothing. Otherwise data
        // is taken as non-null and saved for the next load.
        if (result.error.handleApiError()) {
            emit(ResultState2.emptyStateOf())
        } else {
            emit(ResultState2.successStateOf(result.data!!))
            Cache.save(result.data, Cache.Type.RESPONSE, filename)
        }
    }
        .catch {
            // Any exception in the flow body is logged and turned into a final empty state.
            it.logError()
            emit(ResultState2.emptyStateOf())
        }
}


suspend fun IMAPI.getMakeFriends(): Flow<ResultState2<ChatMakeFriendsData>> {
    return flow {
        // This follows the same cache-then-network sequence as getBubbles, with its own per-user
        // key.
        val filename = "/api/v2/summary/chat_make_friends/" + UserContext.Companion.userId
        emit(ResultState2.loadingStateOf())
        //加载缓存
        val cached = withContext(Dispatchers.IO) {
            ChatMakeFriendsCacheLoader(true, Cache.Type.RESPONSE, filename).invoke()
        }
        cached?.let {
            //缓存
            emit(ResultState2.successStateOf(it))
        }
        //加载网络
        val result = this@getMakeFriends.getChatMakeFriendsSummary()
        if (result.error.handleApiError()) {
            emit(ResultState2.emptyStateOf())
        } else {
            emit(ResultState2.successStateOf(result.data!!))
            Cache.save(result.data, Cache.Type.RESPONSE, filename)
        }
    }
        .catch {
            it.logError()
            emit(ResultState2.emptyStateOf())
        }
}


/**
 * 获取会话信息
 */
fun IMAPI.targetChatInfo(
    userId: String,
    ignoreCache: Boolean
): Flow<ChatInfoData?> {
    return flow {
        // For example, userId "42" gives the key "targetChatInfo42".
        val filename = "targetChatInfo" + userId
        //加载缓存
        if (!ignoreCache) {
            val cached = withContext(Dispatchers.IO) {
                ChatInfoCacheLoader(true, Cache.Type.RESPONSE, filename).invoke()
            }
            cached?.let {
                //缓存
                emit(it)
            }
        }
        //加载网络
        val result = this@targetChatInfo.getChatInfo(userId)
        // On failure the error is rethrown, and because there is no catch here it reaches the
        // collector.
        if (result.error.handleApiError(false)) {
            result.error.throwAsException()
        } else {
            emit(result.data)
            Cache.save(result.data, Cache.Type.RESPONSE, filename, true)
        }
    }
}


/**
 * 尝试创建会话
 */
fun IMAPI.tryCreateChat(
    userId: String,
    chatSource: String? = null,
    ignoreCache: Boolean = false,
): Flow<ChatInfoData?> {
    return flow {
        val filename = "createChat" + userId
        //加载缓存
        if (!ignoreCache) {
            val cached = withContext(Dispatchers.IO) {
                CreateChatCacheLoader(true, Cache.Type.RESPONSE, filename).invoke()
            }
            cached?.let {
                //缓存
                emit(it)
            }
        }

        // 加载网络
        val result = this@tryCreateChat.createChat(
            IMAPI.StartChatBody(
                userId,
                chatSource
            )
        )
        if (result.error.handleApiError(false)) {
            result.error.throwAsException()
        } else{
            // Any banner whose type is myAgeNotRecordWarning aborts the flow with ApiException
            // E403114 before the result is emitted or cached.
            result.data?.banners?.forEach {
                if (it["type"] == "myAgeNotRecordWarning"){
                    throw ApiException(
                        "myAgeNotRecordWarning",
                        Error("E403114")
                    )
                }
            }
            emit(result.data)
            Cache.save(result.data, Cache.Type.RESPONSE, filename, true)
        }
    }
}

/**
 * Creates the chat with the server every time (ignoreCache true skips the cached answer) and
 * emits the created chat; errors reach the collector as ApiException, as in [tryCreateChat].
 */
fun IMAPI.createChatFlow(
    targetUserId: String?,
    chatSource: String?,
    ignoreCache: Boolean,
): Flow<ChatInfoData> = tryCreateChat(targetUserId.orEmpty(), chatSource, ignoreCache).filterNotNull()
