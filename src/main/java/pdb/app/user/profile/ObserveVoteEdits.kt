/*
 * Collects the shared AnalysisVoteEditMainViewModel's update states into a VoteEditStateHandler,
 * which reloads this fragment's vote and analysis views.
 */
package pdb.app.user.profile

import pdb.app.profilebase.analysis.AnalysisVoteEditMainViewModel
import unnamed.obtainViewModel

private suspend fun ProfileDetailFragment.observeVoteEdits() {
    obtainViewModel(AnalysisVoteEditMainViewModel::class.java, true).updateStateFlow
        .collect(
            VoteEditStateHandler(this)
        )
}
