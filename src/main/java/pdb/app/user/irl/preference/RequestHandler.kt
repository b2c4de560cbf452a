/*
 * Stores each search request on the view model, then may reset the geo search result depending on
 * the kind of request.
 */
package pdb.app.user.irl.preference

import unnamed.withValue

class RequestHandler(
    private val viewModel: IRLFeedPreferenceViewModel
) {
    suspend operator fun invoke(req: IRLFeedPreferenceViewModel.SearchChatReq) {
        viewModel.lastSearchRequest = req
        // A cancel request takes precedence and sets the result to null. Otherwise an empty
        // keyword sets it to an empty list, and a non-empty keyword leaves the UI state unchanged.
        if (req.isCancelReq) {
            viewModel.updateUiState {
                withoutFilter(this)
            }
        } else if (req.keyword.isEmpty()) {
            viewModel.updateUiState {
                withEmptyOptions(this)
            }
        }
    }

    private fun withEmptyOptions(before: IRLFeedPreferenceViewModel.UiState): IRLFeedPreferenceViewModel.UiState {
        return before.copy(geoSearchResult = before.geoSearchResult.withValue(emptyList()))
    }

    private fun withoutFilter(before: IRLFeedPreferenceViewModel.UiState): IRLFeedPreferenceViewModel.UiState {
        return before.copy(geoSearchResult = before.geoSearchResult.withValue(null))
    }
}
