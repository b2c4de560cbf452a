/*
 * Runs once before the make-friends view draws, using its measured size to set the coordinator's
 * folder height, closing the folder unless the user has the banner status, and setting header
 * alphas.
 */
package pdb.app.inbox

import android.view.View
import pdb.app.repo.user.FeelingStatus
import unnamed.DimenUtils
import unnamed.getMeasuredHeightWithMargins

internal class MakeFriendsPreDrawRunnable(
    private val view: View,
    private val fragment: InboxV2Fragment
) : Runnable {

    override fun run() {
        // Set before the view check, so the folder height follows the new measurement even when
        // the fragment has no view.
        fragment.bindingOf().coordinator.folderHeight = fragment.bindingOf().makeFriendsView.getMeasuredHeightWithMargins()
        if (fragment.getView() != null) {
            val userInfo = fragment.getUserContext().getUserInfoFlow().value
            if (userInfo != null) {
                val relationshipStatus = userInfo.relationshipStatus
                // The folder stays as is only for a matching banner status id; a missing status
                // closes it, as does a null user below.
                if ((relationshipStatus == null) || (relationshipStatus.id != FeelingStatus.bannerStatus().status)) {
                    fragment.bindingOf().coordinator.setFolderOpen(false)
                }
            } else {
                fragment.bindingOf().coordinator.setFolderOpen(false)
            }
        }
        // Fade in with the scroll position, capped at fully opaque
        val alpha = (fragment.bindingOf().makeFriendsView.scrollY / (fragment.bindingOf().makeFriendsView.measuredHeight - DimenUtils.dpToPxSystem(16))).toFloat().coerceAtMost(1.0f)
        fragment.bindingOf().blurTabBar.alpha = alpha
        fragment.bindingOf().makeFriendsArrow.setAlpha(alpha)
    }
}
