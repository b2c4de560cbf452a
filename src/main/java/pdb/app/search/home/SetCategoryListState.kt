/*
 * Reducer that sets the category list.
 */
package pdb.app.search.home

class SetCategoryListState(
    private val list: List<unnamed.Category>,
) : Function1<HomeTrendingSearchViewModel.UiState, HomeTrendingSearchViewModel.UiState> {

    override fun invoke(state: HomeTrendingSearchViewModel.UiState): HomeTrendingSearchViewModel.UiState {
        // The previous state is ignored; a fresh UiState is built from the list alone.
        return HomeTrendingSearchViewModel.UiState(list)
    }
}
