/*
 * Each update pushes the new award banner state into the banner view's state flow. It then mirrors
 * the award points, and whether the current user has awarded, into the bottom-bar state.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.update
import pdb.app.common.UserContext
import pdb.app.profilebase.databinding.ViewPsotCommentSourceContentBinding
import unnamed.AwardBannerState

// 将打赏横幅状态同步到横幅视图和底部操作栏状态
class SourceStateUpdater(
    private val sourceBinding: ViewPsotCommentSourceContentBinding,
    private val fragment: PostCommentDetailFragment
) {
    suspend fun update(s: AwardBannerState) {
        // Only these four fields are copied onto the current banner state, so any other banner
        // fields stay as they were.
        sourceBinding.awardBannerView.state.update {
            it.copy(
                supportedCount = s.supportedCount,
                awardPoints = s.awardPoints,
                awardUsers = s.awardUsers,
                toTopDiff = s.toTopDiff,
            )
        }
        // isAwarded is true when any award user is the current user, so an empty list gives false.
        // When the live data is null, nothing is written.
        fragment.stateLiveData.value = fragment.stateLiveData.value?.copy(
            awardPoint = s.awardPoints,
            isAwarded = s.awardUsers.any { u -> UserContext.isMe(u.id) }
        )
    }
}
