/*
 * Collects the shared ProfileShareState's analysis details into an AnalysisDetailHandler bound to
 * this fragment.
 */
package pdb.app.user.profile

import pdb.app.profilebase.ProfileShareState
import unnamed.obtainViewModel

private suspend fun ProfileDetailFragment.observeAnalysisShare() {
    with(obtainViewModel(ProfileShareState::class.java, true)) {
        analysisDetails.collect(AnalysisDetailHandler(this@observeAnalysisShare))
    }
}
