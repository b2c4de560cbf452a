package pdb.app.search.home

import pdb.app.repo.typology.DiscoverTabsData

internal class DiscoverTabsUpdateCoroutine(private val model: HomeTrendingSearchViewModel) {
    suspend fun update(data: DiscoverTabsData) {
        model.applyStableUpdate { applyDiscoverTabs(data, this) }
    }
    /**
     * The search entrances are overwritten with a plain value, not through withValue like the
     * other fields.
     */
    private fun applyDiscoverTabs(data: DiscoverTabsData, c: HomeTrendingSearchViewModel.StableUiState) = c.copy(
        searchEntrances = data.tabs
    )
}
