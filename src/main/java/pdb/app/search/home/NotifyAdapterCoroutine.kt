package pdb.app.search.home

import pdb.app.profilebase.category.CategoryGridAdapter

/**
 * Coroutine that refreshes the [recommendCategoryAdapter] for each collected value.
 */
internal class NotifyAdapterCoroutine(private val recommendCategoryAdapter: CategoryGridAdapter) : suspend (Boolean) -> Unit {
    /**
     * The Boolean value is ignored; every emission triggers a full redraw of the adapter.
     */
    override suspend fun invoke(it: Boolean) {
        recommendCategoryAdapter.notifyDataSetChanged()
    }
}
