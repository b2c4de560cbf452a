/*
 * Backs an AI-friend detail screen: it fetches the friend's data through a Retrofit service, pages
 * the friend's replies and flips the follow state. Every result is written through reduceState
 * into one MutableStateFlow, which is exposed read-only as uiState, so collectors always receive
 * whole UiState snapshots. loadDetail runs a precheck before the detail request, while
 * loadCommunityFriend reports through initState instead of loadState. friendsFlow keeps its cursor
 * and accumulated replies between calls, so reset is needed before paging again from the first
 * page.
 */
package pdb.app.profilebase.ai.detail

import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.loading
import pdb.app.common.UserViewModel
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.ai.PreCheckBody
import pdb.app.repo.post.PostReply
import unnamed.AIFriendApi
import unnamed.AppComponent
import unnamed.LoadState
import unnamed.UIState
import unnamed.createChangeTracker
import unnamed.handleError
import unnamed.toLoadState
import unnamed.withValue

class AIFriendDetailViewModel : UserViewModel() {
    /**
     * Snapshot of the screen; each field is a UIState and is replaced through copy or withValue,
     * never changed in place.
     */
    data class UiState(
        val aiFriend: UIState<AIFriendBean?> = UIState.createChangeTracker(),
        val loadState: UIState<LoadState> = UIState.createChangeTracker(),
        val initState: UIState<LoadState> = UIState.createChangeTracker(),
        val moments: UIState<List<PostReply>> = UIState.createChangeTracker(),
        val preCheckFailed: UIState<Boolean> = UIState.createChangeTracker(),
    )

    /**
     * Built on first use from the shared Retrofit instance that AppComponent provides.
     */
    private val service: AIFriendApi by lazy { createApi() }
    private fun createApi(): AIFriendApi {
        return AppComponent.retrofit().create(AIFriendApi::class.java)
    }

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    /**
     * The only writer of state; each update applies reduce to the current snapshot and publishes
     * the result.
     */
    private fun reduceState(reduce: UiState.() -> UiState) {
        state.value = state.value.reduce()
    }

    fun loadDetail(id: String) {
        launch {
            try {
                reduceState {
                    copy(
                        loadState = loadState.copy(LoadState.LOADING),
                        preCheckFailed = preCheckFailed.withValue(false)
                    )
                }

                // Gate before the detail call: when data.pass is false, loadState goes back to
                // NONE, preCheckFailed becomes true and the detail request is never sent.
                val preCheckRsp = service.preCheck(PreCheckBody(id))
                preCheckRsp.error.handleError()
                if (!preCheckRsp.data!!.pass) {
                    reduceState {
                        copy(
                            loadState = loadState.copy(LoadState.NONE),
                            preCheckFailed = preCheckFailed.withValue(true)
                        )
                    }
                    return@launch
                }

                val detailRsp = service.detail(id)
                detailRsp.error.handleError()
                // A non-null prompt from the server is shown to the user as a toast.
                detailRsp.data?.prompt?.let {
                    AppToast.show(it)
                }

                reduceState {
                    copy(
                        aiFriend = aiFriend.withValue(aiFriend.value),
                        loadState = loadState.copy(LoadState.SUCCESS),
                    )
                }
            } catch (e: Throwable) {
                // Any throwable from either request, including a null data hit by the not-null
                // assertion, ends here and marks the load as ERROR.
                reduceState {
                    copy(loadState = loadState.copy(LoadState.ERROR))
                }
            }
        }
    }

    /**
     * Reports progress through initState, so it does not disturb the loadState used by loadDetail.
     */
    fun loadCommunityFriend(id: String) {
        launch {
            reduceState {
                copy(initState = initState.withValue(LoadState.LOADING))
            }
            try {
                withContext(Dispatchers.IO) {
                    val result = service.getAIFriendDetail(id)
                    result.error.handleError()
                    val friend = result.data!!.communityAIFriend
                    reduceState {
                        copy(
                            aiFriend = aiFriend.withValue(friend),
                            initState = initState.withValue(
                                if (friend.isActive) LoadState.SUCCESS else LoadState.EMPTY
                            ),
                        )
                    }
                }
            } catch (e: Throwable) {
                reduceState {
                    copy(initState = initState.withValue(LoadState.ERROR))
                }
            }
        }
    }

    /**
     * Paging state shared by every friendsFlow call; only reset clears it.
     */
    private var isNoMore = false

    private var nextCursor: String? = null

    private val friends = mutableListOf<PostReply>()

    /**
     * Each collection fetches one page, starting with an empty cursor, and appends it to friends.
     * It then mirrors the whole list into moments, but emits only the new page; exceptions here
     * reach the collector.
     */
    fun friendsFlow(id: String): Flow<UiEvent> {
        return flow {
            // Nothing left to page in: hand back what is already loaded
            if (isNoMore) {
                emit(UiEvent(friends.toList(), LoadState.NO_MORE))
                return@flow
            }
            emit(UiEvent.loading())
            val rsp = service.friends(id, nextCursor.orEmpty())
            rsp.error.handleError(false)
            // Each reply on the page runs preParse on the Default dispatcher, and the cursor is
            // updated only after that finishes.
            withContext(Dispatchers.Default) {
                rsp.data!!.result?.apply {
                    forEach { pr -> pr.preParse() }
                }
            }.also {
                nextCursor = rsp.data!!.cursor.nextCursor
                isNoMore = rsp.data!!.cursor.isNoMore
            }

            val list = rsp.data!!.result ?: emptyList()
            friends.addAll(list)
            reduceState {
                copy(moments = moments.withValue(friends.toList()))
            }
            emit(UiEvent(list, list.toLoadState()))
        }
    }

    /**
     * Without this call, a reload would continue from the stored cursor, or would only re-emit the
     * old list once isNoMore is set.
     */
    fun reset() {
        isNoMore = false
        nextCursor = null
        friends.clear()
    }

    /**
     * Does nothing until a friend is loaded. For example, if isFollowed is true, isFollow is
     * false, so the UI shows the friend as not followed and unfollowAIFriend is called; if that
     * call throws, the original friend is put back.
     */
    fun toggleFollow() {
        val friend = uiState.value.aiFriend.value ?: return
        val isFollow = !friend.isFollowed
        launch {
            // Optimistic update, rolled back if the request fails
            reduceState {
                copy(aiFriend = aiFriend.withValue(friend.copy(isFollowing = isFollow)))
            }
            try {
                withContext(Dispatchers.IO) {
                    if (isFollow) {
                        service.followAIFriend(friend.id)
                    } else {
                        service.unfollowAIFriend(friend.id)
                    }
                }
            } catch (e: Throwable) {
                reduceState {
                    copy(aiFriend = aiFriend.withValue(friend))
                }
            }
        }
    }
}
