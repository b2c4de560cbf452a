/*
 * Loads a user's posts page by page from the API, keeps every loaded page in memory, and publishes
 * the whole list and the total count through state flows. Each loadPosts call continues from the
 * cursor and end flag that the previous call saved. resetForSort clears those so the next call
 * starts again from the first page with the new sort.
 */
package pdb.app.user.activity.posts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.profilebase.post.BasePostCommentViewModel
import pdb.app.repo.post.Post
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2 as ResultState
import unnamed.SortLabels.sortFlagToName
import unnamed.handleApiError
import unnamed.resultLoadState

class PostsOfUserViewModel : BasePostCommentViewModel() {
    private val posts: MutableList<Post> = mutableListOf()
    private var sort: String = sortFlagToName(1)
    private var cursor: String? = null
    private var noMore = false
    private val _postsState = MutableStateFlow(ResultState<List<Post>>())
    private val postsStateFlow: StateFlow<ResultState<List<Post>>> = _postsState
    private val _totalState = MutableStateFlow(0)
    private val totalStateFlow: StateFlow<Int> = _totalState

    fun getPostsState(): StateFlow<ResultState<List<Post>>> = postsStateFlow
    fun getTotalState(): StateFlow<Int> = totalStateFlow

    fun loadPosts(userId: String): Flow<UiEvent> = flow {
        // Once a page has reported the end, later calls emit NO_MORE and skip the request.
        if (noMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }

        emit(UiEvent(loadState = LoadState.LOADING))

        val result = getApi().postsOfUser(userId, sort, cursor)
        if (handleApiError(result.error, showToast = true)) {
            emit(UiEvent(null, LoadState.ERROR))
            return@flow
        }
        // A response with no error but null data is also treated as a failure.
        val data = result.data ?: return@flow emit(UiEvent(null, LoadState.ERROR))

        // The end flag and next cursor are saved before the posts are appended, so the next call
        // asks for the page after this one.
        noMore = data.isNoMore()
        cursor = data.cursor.nextCursor

        val newPosts = data.posts

        posts.addAll(newPosts)
        // toList publishes a new list, so later addAll calls do not change the value that
        // collectors already hold.
        _postsState.value = ResultState(posts.toList())

        val total = data.total
        // A zero total keeps the old count: if page one reported 12 and a later page reports 0,
        // the count stays at 12.
        if (total > 0) {
            _totalState.value = total
        }

        // The event carries only this page's posts, while the state flow holds every post loaded
        // so far.
        emit(UiEvent(newPosts, resultLoadState(result, posts)))
    }.catch { e ->
        Logger.error(TAG, e)
        emit(UiEvent(null, LoadState.ERROR))
    }

    fun resetForSort(sort: String) {
        posts.clear()
        cursor = null
        noMore = false
        this.sort = sort
    }
}
