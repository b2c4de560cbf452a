/*
 * Collects analysis detail emissions from the shared profile share state. For each non-null
 * detail, it raises the loaded profile's comment count and pushes fresh counts to the peek tab. It
 * then selects tab one unless the user has already tapped a tab, and finally refreshes the
 * fragment's action buttons.
 */
package pdb.app.user.profile

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.analysis.AnalysisDetailData

internal class AnalysisDetailHandler(
    private val fragment: ProfileDetailFragment
) : FlowCollector<AnalysisDetailData?> {

    override suspend fun emit(value: AnalysisDetailData?) {
        handleAnalysisDetail(value)
    }

    private suspend fun handleAnalysisDetail(detail: AnalysisDetailData?) {
        if (detail == null) {
            return
        }

        // Reads the payload of the current profile state and stops when none is loaded yet, so
        // nothing is counted.
        val profileData = fragment.profileViewModel.profileData().value.value
            ?: return
        val profile = profileData.profile

        profileData.increaseCommentCount()

        // A feature that is turned off gets -1 instead of a count: comments when the profile
        // disallows commenting, posts when board connecting is off.
        fragment.profileBinding.peekTab.setCounts(
            (if (profile.allowCommenting) profileData.commentCount() else -1),
            (if (profileData.allowBoardConnecting) profileData.postCount() else -1)
        )

        if (fragment.profileBinding.peekTab.hasManualTap.not()) {
            fragment.profileBinding.peekTab.tabOneSelected = true
        }
        fragment.updateActionButtons()
    }
}
