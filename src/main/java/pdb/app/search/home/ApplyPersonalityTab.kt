package pdb.app.search.home

import pdb.app.repo.typology.PersonalityTabData
import pdb.app.repo.typology.TypologyTabSearch
import unnamed.LoadState
import unnamed.withValue

class ApplyPersonalityTab(
    private val data: PersonalityTabData,
) : Function1<HomeTrendingSearchViewModel.StableUiState, HomeTrendingSearchViewModel.StableUiState> {

    override fun invoke(updateState: HomeTrendingSearchViewModel.StableUiState): HomeTrendingSearchViewModel.StableUiState {
        // Marks SUCCESS at the same time as it sets the tabs. When searchV2 is null,
        // TypologyTabSearch.createDefault() supplies the search config.
        return updateState.copy(
            tabs = updateState.tabs.withValue(data),
            loadState = updateState.loadState.withValue(LoadState.SUCCESS),
            typologyTabSearch = data.searchV2 ?: TypologyTabSearch.createDefault(),
        )
    }
}
