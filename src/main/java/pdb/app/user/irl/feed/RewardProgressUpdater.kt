/*
 * Writes reward progress into the overlay state. A disabled progress resets the fields to -1 or
 * null; an enabled one logs the current vote count and fills the fields in.
 */
package pdb.app.user.irl.feed

import pdb.app.network.IRLVoteRewardProgress
import unnamed.AnalyticsTracker as Analytics
import unnamed.ProgressStatus

/**
 * Maps [IRLVoteRewardProgress] from [UserConfigs] to overlay state. Used in collectRewardProgress.
 */
internal suspend fun FeedsPagerFragmentPerf.updateRewardProgress(progress: IRLVoteRewardProgress) {
    if (!progress.enable) {
        overlayStateLiveData.let {
            it.value = it.value?.copy(
                progressPercent = -1f,
                progressState = null,
                votesCurrent = -1,
                votesMax = -1,
                progressDisplayText = null
            )
        }
    } else {
        Analytics.track("likeProgressInProgress", ProgressBundleWriter(progress))
        overlayStateLiveData.let {
            // The percent maps progress 0–100 onto 0.15–1.0, so progress 40 gives 0.4 × 0.85 +
            // 0.15 = 0.49; an empty tooltip text is stored as null.
            it.value = it.value?.copy(
            progressPercent = progress.progress / 100f * 0.85f + 0.15f,
            progressState = when (progress.currentVotes) {
                // Only zero and one votes map to a status; any other count leaves progressState
                // null.
                0 -> ProgressStatus.START
                1 -> ProgressStatus.GOING
                else -> null
            },
            votesCurrent = progress.currentVotes,
            votesMax = progress.maxVotes,
            progressDisplayText = progress.tooltipsText?.takeIf { it.isNotEmpty() }
        )
        }
    }
}
