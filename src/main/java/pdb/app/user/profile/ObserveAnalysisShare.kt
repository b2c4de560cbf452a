package pdb.app.user.profile

import pdb.app.profilebase.ProfileShareState

private suspend fun ProfileDetailFragment.observeAnalysisShare() {
    // Collects analysis details from the shared share state view model until cancelled.
    with(createViewModel(ProfileShareState::class.java, true)) {
        analysisDetails.collect(AnalysisDetailHandler(this@observeAnalysisShare))
    }
}
