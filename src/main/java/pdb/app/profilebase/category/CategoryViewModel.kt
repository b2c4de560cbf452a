/*
 * Loads a category's basic info, its top subcategories and its sorted profile list, and exposes
 * each as a StateFlow of ResultState. The view model holds the paging cursors, the sort order and
 * the built-up lists, so each flow that sortedPages or pagedResults builds carries on from the
 * last page received. loadCategory starts the info load and a listener that clears the personality
 * blur on cards when reveal events arrive. changeSort must run before sortedPages is called again,
 * so that the list restarts under the new order.
 */
package pdb.app.profilebase.category

import androidx.compose.runtime.internal.StabilityInferred
import unnamed.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import pdb.app.base.ui.mergePage
import pdb.app.profilebase.onlines.HappyBubbleViewModel
import pdb.app.repo.category.BasicCategoryInfo
import pdb.app.repo.profile.ProfileCard
import unnamed.AdInserter
import unnamed.ApiClientProvider
import unnamed.CategoryApi
import unnamed.ListItem
import unnamed.LoadState
import unnamed.ProfileRevealController as ProfileRevealViewModel
import unnamed.ResultState2 as ResultState
import unnamed.SortLabels
import unnamed.applyPageState
import unnamed.basicCategoryInfoFlow
import unnamed.categoryProfilesFlow
import unnamed.isLocalI18nEnabled as isPersonalityBlurred
import unnamed.setLocalI18nEnabled as setPersonalityBlurred
import kotlinx.coroutines.flow.filterNotNull
import unnamed.topSubcategoriesFlow

@StabilityInferred(parameters = 0)
class CategoryViewModel : HappyBubbleViewModel() {

    /**
     * Built on first access, so no client is created until a load runs.
     */
    private val api by lazy { createApi() }
    private fun createApi(): CategoryApi {
        return ApiClientProvider.retrofit().create(CategoryApi::class.java)
    }

    /**
     * Profile list built up across sorted pages; changeSort is the only place it is emptied.
     */
    private val results = ArrayList<ListItem>()

    private val pagedItems = ArrayList<Any>()

    val pageScope = ProfileRevealViewModel(viewModelScope)

    private var nextCursor: String? = null

    private var sortCursor: String? = null

    /**
     * Sort order used until changeSort replaces it; sortedPages reads it when it builds a flow,
     * not on each emission.
     */
    private var sortOrder: String = SortLabels.sortFlagToName(4)

    private val pager = AdInserter(cycleLength = 6)

    private val infoState = MutableStateFlow(ResultState<BasicCategoryInfo>())
    val infoFlow: StateFlow<ResultState<BasicCategoryInfo>> = infoState

    private val subcategoryState = MutableStateFlow(ResultState<List<Any>>())
    val subcategoryFlow: StateFlow<ResultState<List<Any>>> = subcategoryState

    private val resultState = MutableStateFlow(ResultState<List<ListItem>>())
    val resultFlow: StateFlow<ResultState<List<ListItem>>> = resultState

    fun loadCategory(id: String) {
        // 拉取品类基本信息
        launch {
            // Each emitted info gets translationOn set from the locally stored flag, replacing
            // whatever the response held, so the shown toggle follows the saved setting.
            CategoryApi.basicCategoryInfoFlow(api, id).onEach { info ->
                infoState.value = info.copy(
                    result = info.value?.copy(translationOn = isPersonalityBlurred())
                )
            }.collect()
        }

        // 响应揭晓事件，取消对应卡片的人格类型模糊
        launch {
            // collectLatest cancels handling of an earlier event if a newer one arrives. If
            // revealAll is set, every blurred ProfileCard is a target, as is any card whose id
            // matches the event's profile.
            pageScope.state.filterNotNull().collectLatest { event ->
                val targets = results.filterIsInstance<ProfileCard>().filter { item ->
                    (event.revealAll && item.isPersonalityTypeBlurred == true) ||
                        item.id() == event.profile?.id()
                }
                if (targets.isNotEmpty()) {
                    targets.forEach { it.isPersonalityTypeBlurred = false }
                    // Cards are changed in place, so a list copy holding the same objects would
                    // equal the current one; the new timestamp makes the state differ, so
                    // StateFlow emits it instead of skipping it as equal.
                    resultState.update { state ->
                        state.copy(state.value?.toList(), LoadState.RESET, System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * 记录分页游标，将每页结果合并到列表并插入广告，同时更新结果状态。
     */
    fun sortedPages(id: String) =
        CategoryApi.categoryProfilesFlow(api, id, sortOrder, sortCursor).map { page ->
            page.cursor?.takeIf { it != "CURSOR_NOT_SET" }?.let { sortCursor = it }
            // A cursor equal to "CURSOR_NOT_SET" is ignored, so the previous cursor is kept.
            // mergePage folds the page into results and returns a load state, which feeds both
            // resultState and the returned page.
            val loadState = mergePage(page, results)
            @Suppress("UNCHECKED_CAST")
            pager.fill(results as MutableList<Any>)
            // toList publishes a snapshot, so later merges into results do not change a list
            // already emitted.
            resultState.value = ResultState(results.toList(), loadState)
            page.copy(loadState = loadState)
        }

    /** 记录分页游标，并将每页结果更新到对应的状态。 */
    fun pagedResults(id: String) =
        CategoryApi.topSubcategoriesFlow(api, id, nextCursor).map { page ->
            page.cursor?.takeIf { it != "CURSOR_NOT_SET" }?.let { nextCursor = it }
            // Same cursor rule as sortedPages; applyPageState merges into pagedItems and updates
            // subcategoryState.
            applyPageState(subcategoryState, page, pagedItems)
        }

    /**
     * Clears the pager, cursor and results, so the next sortedPages flow starts from the first
     * page of the new order.
     */
    fun changeSort(sort: String) {
        pager.reset()
        sortOrder = sort
        sortCursor = null
        results.clear()
    }

    fun setInfoFlag(state: Boolean) {
        setPersonalityBlurred(state)
        // The flag is saved even when info is not loaded yet; the info load applies it later
        // through isPersonalityBlurred.
        val value = infoState.value.value ?: return
        infoState.value = infoState.value.copy(result = value.copy(translationOn = state))
    }
}
