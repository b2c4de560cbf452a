/*
 * Turns a loaded filter list into UI state: the updater passes each list to the view model's
 * updateUiState, and the companion function marks loading successful and picks the region, gender
 * and dating filters by id.
 */
package pdb.app.user.irl.preference

import pdb.app.repo.irl.IRLFilter
import unnamed.LoadState
import unnamed.withValue

class FilterSelectionUpdater(private val model: IRLFeedPreferenceViewModel) : suspend (List<IRLFilter>) -> Unit {
    override suspend fun invoke(filters: List<IRLFilter>) {
        model.updateUiState { val state = this
            applyFilterSelections(filters, state)
        }
    }

    companion object {

        /**
         * A filter absent from the list leaves its field null; with repeated ids, find takes the
         * first match.
         */
        fun applyFilterSelections(filters: List<IRLFilter>, state: IRLFeedPreferenceViewModel.UiState): IRLFeedPreferenceViewModel.UiState {
            return state.copy(
                initState = withValue(state.initState, LoadState.SUCCESS),
                geoFilter = withValue(state.geoFilter, filters.find { "region" == it.id }),
                friendFilter = withValue(state.friendFilter, filters.find { "gender" == it.id }),
                datingFilter = withValue(state.datingFilter, filters.find { "dating" == it.id }),
            )
        }

    }
}
