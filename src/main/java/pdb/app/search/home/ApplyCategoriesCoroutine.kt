package pdb.app.search.home

import pdb.app.profilebase.category.CategoryGridAdapter

/**
 * Coroutine that submits the categories to the recommendation adapter.
 */
internal class ApplyCategoriesCoroutine(private val recommendCategoryAdapter: CategoryGridAdapter) : suspend (HomeTrendingSearchViewModel.UiState) -> Unit {
    /**
     * A null category list leaves the adapter's current data untouched rather than clearing it.
     */
    override suspend fun invoke(it: HomeTrendingSearchViewModel.UiState) {
        it.categories?.let(recommendCategoryAdapter::submitDataList)
    }
}
