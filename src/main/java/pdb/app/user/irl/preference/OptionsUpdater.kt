/*
 * Writes search results into the view model's UI state as geoSearchResult, or clears that field
 * when the latest request was a cancel.
 */
package pdb.app.user.irl.preference

import pdb.app.repo.irl.Option
import unnamed.withValue

class OptionsUpdater(private val model: IRLFeedPreferenceViewModel) : suspend (List<Option>) -> Unit {
    override suspend fun invoke(argument: List<Option>): Unit = model.updateUiState { val state = this
        when {
            // This checks the view model's last request, not the request that produced these
            // options, so once a cancel is the latest request, results arriving afterwards clear
            // the list instead of being shown.
            model.lastSearchRequest?.isCancelReq == true -> clearOptions(state)
            else -> applyOptions(argument, state)
        }
    }

    companion object {

        private fun clearOptions(state: IRLFeedPreferenceViewModel.UiState): IRLFeedPreferenceViewModel.UiState {
            return state.copy(
                geoSearchResult = withValue(state.geoSearchResult, null),
            )
        }

        fun applyOptions(options: List<Option>, state: IRLFeedPreferenceViewModel.UiState): IRLFeedPreferenceViewModel.UiState {
            return state.copy(
                geoSearchResult = withValue(state.geoSearchResult, options),
            )
        }

    }
}
