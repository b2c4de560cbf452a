/*
 * Puts a new banner footer list into the view model's stable UI state through applyStableUpdate.
 */
package pdb.app.search.home

import pdb.app.repo.typology.BannerFooter
import unnamed.withValue

internal class BannerListUpdateCoroutine(private val model: HomeTrendingSearchViewModel) {
    suspend fun update(list: List<BannerFooter>) {
        model.applyStableUpdate { applyBannerFooters(list, this) }
    }
    /**
     * The copy also stamps updatedAt with wall-clock milliseconds.
     */
    private fun applyBannerFooters(list: List<BannerFooter>, c: HomeTrendingSearchViewModel.StableUiState) = c.copy(
        footers = c.footers.withValue(list),
        updatedAt = System.currentTimeMillis()
    )
}
