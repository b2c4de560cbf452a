/*
 * Reacts to vote-edit update states by reloading the fragment's vote summary and analysis views.
 */
package pdb.app.user.profile

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState2

internal class VoteEditStateHandler(
    private val fragment: ProfileDetailFragment,
) : FlowCollector<ResultState2<Boolean>> {

    override suspend fun emit(value: ResultState2<Boolean>) {
        handleVoteState(value)
    }

    private suspend fun handleVoteState(state: ResultState2<Boolean>) {
        // Only an explicit false triggers the reload; true and null values do nothing.
        if (state.value == false) {
            fragment.profileBinding.voteSummaryView.refresh()
            fragment.profileBinding.analysisView.reload()
        }
    }
}
