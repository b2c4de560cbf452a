/*
 * Loads a paged ranking of users for one content source and keeps a UI state that holds the pager,
 * the current user's header entry, a tab title and the gaps to the top. Each loadRanking call
 * builds a fresh Pager and state. Each page load fetches one cursor page from AwardApi, patches
 * the diff fields into the current state and reports the current user. A single collector, started
 * on the first call, copies that reported user into the state's myInfo.
 */
package pdb.app.fundation.award

import androidx.lifecycle.launch
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.UserContext
import pdb.app.repo.award.AwardUser
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AwardApi
import unnamed.AwardRankingItem
import unnamed.AwardRankingUiState
import unnamed.ContentType
import unnamed.handleApiError
import unnamed.logError

class AwardingRankingViewModel : BaseViewModel() {
    /**
     * Built on first access inside a page load, so the API client is created only when a ranking
     * is actually fetched.
     */
    private val apiService: Lazy<AwardApi> = lazy {
        ApiClientProvider.client().create(AwardApi::class.java)
    }

    /**
     * Null until loadRanking first runs. It is replaced whole on each call, while page loads only
     * patch fields of whatever state is current.
     */
    private val _pagingState = MutableStateFlow<AwardRankingUiState?>(null)
    val pagingState: StateFlow<AwardRankingUiState?> = _pagingState

    private val _currentUserState = MutableStateFlow<AwardUser?>(null)

    /**
     * Ensures repeated loadRanking calls do not start extra collectors.
     */
    private var headerSyncStarted = false

    private fun createRankingPagingSource(
        source: ContentType,
        sourceId: String
    ): PagingSource<String, AwardRankingItem> {
        return object : PagingSource<String, AwardRankingItem>() {
            /**
             * Refreshes from the page before the anchor's page. With the anchor in pages[2], the
             * key is pages[1].nextKey, the cursor that loaded pages[2]. With no anchor, or with
             * the first page, null restarts from the beginning.
             */
            override fun getRefreshKey(state: PagingState<String, AwardRankingItem>): String? {
                return state.anchorPosition?.let { anchorPosition ->
                    val index = state.pages.indexOf(state.closestPageToPosition(anchorPosition))
                    if (index > 0) state.pages[index - 1].nextKey else null
                }
            }

            override suspend fun load(pageParams: LoadParams<String>): LoadResult<String, AwardRankingItem> {
                // The returns inside runCatching leave load directly. Any exception thrown here,
                // including from requireNotNull, becomes the LoadResult.Error below.
                runCatching {
                    val response = withContext(Dispatchers.IO) {
                        // A null key, as on the first load, is sent as an empty cursor.
                        apiService.value.getSourceUserList(source.text, sourceId, pageParams.key.orEmpty())
                    }

                    // A toast is shown only for the first page (null or empty key), so errors
                    // during appends stay silent.
                    response.error.handleApiError(
                        showToast = pageParams.key.isNullOrEmpty()
                    )

                    // Missing data throws IllegalArgumentException, turning this load into an
                    // error result.
                    val result = requireNotNull(response.data)

                    // The fields are written only when the gap is positive and a state exists.
                    // toInt truncates, so 3.8 becomes 3, and a score diff of 0 or less is stored
                    // as null.
                    if ((result.awardToTopDiff ?: 0.0) > 0) {
                        _pagingState.update { prev ->
                            prev?.copy(
                                yourTopwardDiff = result.awardToTopDiff?.toInt(),
                                yourScoreDiff = result.rankingAwardToTopDiff?.toInt()
                                    ?.run { if (this <= 0) null else this }
                            )
                        }
                    }

                    // This feeds the header collector. A response without currentUser keeps the
                    // earlier value.
                    result.currentUser?.let {
                        _currentUserState.value = it
                    }

                    // prevKey stays null, so paging only moves forward. An empty or missing cursor
                    // gives a null nextKey, which ends appending.
                    return LoadResult.Page(
                        data = result.results?.map {
                            AwardRankingItem(
                                it.user,
                                it.points,
                                it.award.preview ?: "",
                                it.award.lottie
                            )
                        } ?: emptyList(),
                        prevKey = null,
                        nextKey = result.cursor?.nextCursor
                            ?.takeIf { it.isNotEmpty() }
                    )
                }.exceptionOrNull()?.let { e ->
                    e.logError()
                    return LoadResult.Error(e)
                }
                return LoadResult.Invalid()
            }
        }
    }

    fun loadRanking(source: ContentType, sourceId: String) {
        // The factory creates a new source on each invalidation, bound to this call's source and
        // sourceId. The next page starts loading once the user is within 15 items of the loaded
        // end.
        val paging = Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 15
            ),
            pagingSourceFactory = {
                createRankingPagingSource(source, sourceId)
            }
        )
        // Requires a current user; a null value throws NullPointerException here.
        val myUser = UserContext.Companion.instance().currentUser().value!!
        // The header starts from the user alone until a page response reports ranking data.
        val myAwardItem = AwardRankingItem(myUser)
        // Sources other than POST and ANALYSIS get an empty title.
        val tabTitle = when (source) {
            ContentType.POST -> AppContext.context.getString(R.string.common_Post)
            ContentType.ANALYSIS -> AppContext.context.getString(R.string.analysis)
            else -> ""
        }

        // Clearing before publishing the new state means the combine pairs the new state with null
        // first.
        _currentUserState.value = null
        _pagingState.value = AwardRankingUiState(paging, myAwardItem, tabTitle = tabTitle)
        if (headerSyncStarted) return
        headerSyncStarted = true
        launch {
            // Keep the header entry in sync with the current user's ranking once both are known.
            _currentUserState
                .combine(_pagingState.filterNotNull()) { currentUser, state -> Pair(currentUser, state) }
                .collectLatest { (currentUser, _) ->
                    // Null until the current source's pages report the user, so a user from an
                    // earlier source is never applied to the new state.
                    if (currentUser == null) return@collectLatest
                    // Reads the latest state rather than the combined one, so diff fields written
                    // by a load after the combine emitted are kept.
                    _pagingState.value = _pagingState.value?.copy(
                        myInfo = AwardRankingItem(
                            currentUser.user,
                            currentUser.points,
                            currentUser.award.preview ?: "",
                            currentUser.award.lottie
                        )
                    )
                }
        }
    }
}
