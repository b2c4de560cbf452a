/*
 * Loads one board's detail into a state flow, showing any cached response first and then replacing
 * it with the network result, which is saved back to the cache. `loadBoardDetail` launches a
 * coroutine in `viewModelScope` and emits its states in order: LOADING, then a cached SUCCESS if
 * one exists, then either ERROR or a fresh SUCCESS. Observers read these states through the
 * read-only `uiState`.
 */
package pdb.app.profilebase.board

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pdb.app.base.common.Cache
import pdb.app.base.ui.BaseViewModel
import pdb.app.repo.board.BoardDetailData
import unnamed.BoardDetailState
import unnamed.BoardRepo
import unnamed.LoadState
import unnamed.Logger3
import unnamed.handleApiError

class BoardWikiDetailViewModel : BaseViewModel() {
    private val repository = BoardRepo()

    private val mutableState = MutableStateFlow(BoardDetailState(boardDetailData = null))
    val uiState: StateFlow<BoardDetailState> = mutableState

    fun loadBoardDetail(boardId: String) {
        viewModelScope.launch {
            // The cache key depends only on the board id, so board "42" reads and writes
            // "board_detail_info_42".
            val cacheKey = "board_detail_info_${boardId}"
            try {
                mutableState.value = BoardDetailState(boardDetailData = null, state = LoadState.LOADING)

                // Cached data appears as SUCCESS before the request returns, and a later API error
                // replaces it with ERROR and null data.
                Cache.loadFromCache<BoardDetailData>(Cache.Type.RESPONSE, cacheKey)?.let { cached ->
                    mutableState.value = BoardDetailState(
                        boardDetailData = cached,
                        state = LoadState.SUCCESS,
                        posts = cached.topUserPosts
                    )
                }

                // 网络请求开始
                val result = repository.fetchBoardData(boardId)

                // 错误处理
                if (handleApiError(result.error, showToast = false)) {
                    // 更新为错误状态
                    mutableState.value = BoardDetailState(boardDetailData = null, state = LoadState.ERROR)
                    // Returning here skips the cache write, so the earlier cached entry is kept.
                    return@launch
                }

                // 成功获取数据
                mutableState.value = BoardDetailState(
                    boardDetailData = result.data,
                    state = LoadState.SUCCESS,
                    posts = result.data?.topUserPosts
                )

                // The cache is written only after the fresh success state has been emitted.
                Cache.saveToCache(result.data, Cache.Type.RESPONSE, cacheKey)
            } catch (e: Throwable) {
                // Any throwable from the cache, the repository or the state updates ends in ERROR
                // with null data.
                Logger3.instance.logThrowable(TAG, e)
                // 其他未预期的异常
                mutableState.value = BoardDetailState(boardDetailData = null, state = LoadState.ERROR)
            }

        }
    }
}
