package pdb.app.search.home

import pdb.app.repo.typology.DiscoverTabsData

internal class DiscoverTabsUpdateCoroutine(private val model: HomeTrendingSearchViewModel) {
    suspend fun update(data: DiscoverTabsData) {
        model.applyStableUpdate { applyDiscoverTabs(data, it) }
    }
    /**
     * The tabs field is overwritten with a plain value, not through withValue like the other
     * fields.
     */
    private fun applyDiscoverTabs(data: DiscoverTabsData, c: HomeTrendingSearchViewModel.StableUiState) = c.copy(
        tabs = data.tabs
    )
}
