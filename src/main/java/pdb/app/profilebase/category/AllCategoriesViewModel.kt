/*
 * Loads recommended category groups for the grid, first from the response cache and then from the
 * network. The cached copy is emitted at once. The network result replaces it only when a
 * field-by-field comparison finds a difference, and it is then written back to the cache. Groups
 * are flattened into a header followed by that group's categories.
 */
package pdb.app.profilebase.category

import androidx.compose.runtime.internal.StabilityInferred
import unnamed.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.common.Cache
import pdb.app.common.UserViewModel
import pdb.app.repo.category.AllRecommendCategoriesItem
import pdb.app.repo.category.RecommendCategory
import unnamed.ApiClientProvider
import unnamed.Category
import unnamed.CategoryApi
import unnamed.CategorySection
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2
import unnamed.eq
import unnamed.handleApiError
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.setSuccessValue

@StabilityInferred(parameters = 0)
class AllCategoriesViewModel : UserViewModel() {
    /**
     * The client is created on first use, without locking.
     */
    private val api: CategoryApi by lazy(LazyThreadSafetyMode.NONE) { ApiClientProvider.retrofit.create(CategoryApi::class.java) }

    private val mutableState = MutableStateFlow(ResultState2<List<Category>>())
    val state: StateFlow<ResultState2<List<Category>>> = mutableState

    companion object {
        private const val TAG = "AllCategoriesViewModel"
    }

    init {
        // Loading begins as soon as the view model is created.
        loadCategories()
    }

    fun loadCategories() {
        launch {
            try {
                mutableState.setLoadingState()
                // Holds the cached groups, or null when nothing was cached, so they can be
                // compared with the network result.
                var recommendCategories: List<AllRecommendCategoriesItem>? = null
                val cacheKey = "AllRecommendCategories"
                val cached = Cache.loadFromCache<List<AllRecommendCategoriesItem>>(
                    Cache.Type.RESPONSE,
                    cacheKey,
                    true
                )
                if (cached != null) {
                    recommendCategories = cached
                    // The cached list is shown as success before the network call.
                    mutableState.setSuccessValue(mapItems(cached))
                }

                val result = api.getAllRecommendCategories()
                // On an API error, the state becomes error and the cache is left unchanged.
                if (result.error.handleApiError()) {
                    mutableState.setErrorState()
                    return@launch
                }
                // A pair of items is judged equal through areItemsEqual. A changed network list is
                // emitted, and a null result is mapped as an empty list.
                if (
                    !recommendCategories.eq(
                        result.data.result
                    ) { oldItem, newItem -> areItemsEqual(oldItem, newItem) }
                ) {
                    mutableState.setSuccessValue(mapItems(result.data.result ?: emptyList()))
                } else if (recommendCategories.isNullOrEmpty()) {
                    mutableState.value = ResultState2(state = LoadState.EMPTY)
                }
                // Every result that passes the error check is saved, with null stored as an empty
                // list.
                Cache.saveToCache(result.data.result ?: emptyList<AllRecommendCategoriesItem>(), Cache.Type.RESPONSE, cacheKey, true)
            } catch (e: Throwable) {
                // Failures are only logged, so the state stays as last set, for example loading.
                Logger.logE(TAG, e)
            }
        }
    }

    /**
     * 将数据转换为带有header头的结构
     */
    fun mapItems(items: List<AllRecommendCategoriesItem>): List<Category> {
        // For groups A with c1 and c2, then B with c3, the result is [Section(A, null), c1, c2,
        // Section(B, 16), c3]. Only groups after the first get 16.
        val result = arrayListOf<Category>()
        items.forEachIndexed { index, item ->
            val group = arrayListOf<Category>()
            group.add(CategorySection(item.name, 16.takeIf { index > 0 }))
            group.addAll(item.categories)
            result += group
        }

        return result
    }

    /**
     * 设置比较二个item是否相等，主要比较结果集，是否重复
     */
    private fun areItemsEqual(
        oldItem: AllRecommendCategoriesItem,
        newItem: AllRecommendCategoriesItem
    ): Boolean {
        // Groups match when their names are equal and their categories match pair by pair.
        return oldItem.name == newItem.name &&
                oldItem.categories.eq(newItem.categories) { oldObject, newObject ->
                    this.areCategoryEqual(oldObject, newObject)
                }
    }

    private fun areCategoryEqual(
        oldCategory: RecommendCategory,
        newCategory: RecommendCategory
    ): Boolean {
        // Only the id, the name and the two image URLs are compared. Other fields do not count.
        return oldCategory.id == newCategory.id &&
                oldCategory.name == newCategory.name &&
                oldCategory.getImageURL() == newCategory.getImageURL() &&
                oldCategory.getCatIconUrl() == newCategory.getCatIconUrl()
    }
}
