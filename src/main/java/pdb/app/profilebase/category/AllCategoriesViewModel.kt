package pdb.app.profilebase.category

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.common.Cache
import pdb.app.common.UserViewModel
import pdb.app.repo.category.AllRecommendCategoriesItem
import pdb.app.repo.category.RecommendCategory
import unnamed.ApiClient
import unnamed.CategoryApi
import unnamed.CategoryHeaderItem
import unnamed.LoadState
import unnamed.Logger
import unnamed.ViewState
import unnamed.eq
import unnamed.lazyFast
import unnamed.shouldEarlyReturn
import unnamed.showError
import unnamed.showLoading
import unnamed.showSuccess

@StabilityInferred(parameters = 0)
class AllCategoriesViewModel : UserViewModel() {
    private val api: CategoryApi by lazyFast { ApiClient.retrofit.create(CategoryApi::class.java) }

    private val mutableState = MutableStateFlow(ViewState<List<Any>>())
    val state: StateFlow<ViewState<List<Any>>> = mutableState

    init {
        loadCategories()
    }

    fun loadCategories() {
        launch {
            try {
                mutableState.showLoading()
                var recommendCategories: List<AllRecommendCategoriesItem>? = null
                val cacheKey = "AllRecommendCategories"
                // Cached data is shown first so the grid fills before the network call returns.
                val cached = Cache.loadFromCache<List<AllRecommendCategoriesItem>>(
                    filename = cacheKey,
                    type = Cache.Type.RESPONSE,
                    withLRU = true
                )
                if (cached != null) {
                    recommendCategories = cached
                    // Remembered so an identical network result does not emit the same list again.
                    mutableState.showSuccess(mapItems(cached))
                }

                val result = api.getAllRecommendCategories()
                // On a request error the state becomes error even when cached items are already
                // showing, and the cache is left unchanged.
                if (result.error.shouldEarlyReturn()) {
                    mutableState.showError()
                    return@launch
                }
                // Emits only when the fresh list differs from the cached one, comparing group
                // names and every category field below.
                if (
                    !recommendCategories.eq(
                        result.data.result
                    ) { oldItem, newItem -> areItemsEqual(oldItem, newItem) }
                ) {
                    mutableState.showSuccess(mapItems(result.data.result ?: emptyList()))
                } else if (recommendCategories.isNullOrEmpty()) {
                    mutableState.value = ViewState(state = LoadState.EMPTY)
                }
                // Always overwrites the cache, storing an empty list when the response has no
                // result.
                Cache.saveToCache(result.data.result ?: emptyList(), Cache.Type.RESPONSE, cacheKey, true)
            } catch (e: Throwable) {
                Logger.e(TAG, e)
            }
        }
    }

    /**
     * 将数据转换为带有header头的结构
     */
    fun mapItems(items: List<AllRecommendCategoriesItem>): List<Any> {
        val result = arrayListOf<Any>()
        items.forEachIndexed { index, item ->
            val group = arrayListOf<Any>()
            // The first header gets null, later ones 16, so only headers after the first carry
            // that value.
            group.add(CategoryHeaderItem(item.name, 16.takeIf { index > 0 }))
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
        return oldItem.name == newItem.name &&
                oldItem.categories.eq(newItem.categories) { oldObject, newObject ->
                    this.areCategoryEqual(oldObject, newObject)
                }
    }

    /**
     * Only these four fields count; any other field change does not trigger a refresh.
     */
    private fun areCategoryEqual(
        oldCategory: RecommendCategory,
        newCategory: RecommendCategory
    ): Boolean {
        return oldCategory.id == newCategory.id &&
                oldCategory.name == newCategory.name &&
                oldCategory.getImageURL() == newCategory.getImageURL() &&
                oldCategory.getCatIconUrl() == newCategory.getCatIconUrl()
    }
}
