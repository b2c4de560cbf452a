package pdb.app.user.profile

import pdb.app.profilebase.analysis.AnalysisVoteEditMainViewModel

private suspend fun ProfileDetailFragment.observeVoteEdits() {
    // The shared view model instance is observed, so edits made elsewhere reach this screen.
    createViewModel(AnalysisVoteEditMainViewModel::class.java, true).editingState()
        .collect(
            VoteEditStateHandler(this)
        )
}
