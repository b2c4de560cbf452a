/*
 * Refreshes the feeling-status emoji from the user info and, under several conditions, opens the
 * feeling-status control by clicking it.
 */
package pdb.app.inbox

import pdb.app.common.UserContext
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.UserInfo
import unnamed.Prefs

internal class FeelingStatusUpdater(
    private val fragment: InboxV2Fragment
) : suspend (UserInfo?) -> Unit {

    override suspend operator fun invoke(userInfo: UserInfo?) {
        val statusId = userInfo?.relationshipStatus?.id
        val feelingStatus = fragment.feelingStatusOf()
        if (feelingStatus != null) {
            // The second argument is true only for a known user whose showOnline is false; a null
            // user passes a null id and false.
            feelingStatus.updateFeelingEmoji(userInfo?.relationshipStatus?.id, (userInfo != null)&& (!userInfo.showOnline))
        }
        if (statusId != null) {
            var feelingStatusValue = FeelingStatus.ofStatusZero().status
            // 604800000 ms = 7 days since the last stored feeling status time
            if ((statusId != feelingStatusValue) && !fragment.getParentFragmentManager().isStateSaved() && (System.currentTimeMillis() - Prefs.getLong(UserContext.userKey("lastFeelingStatusTime")) > 604800000L)) {
                val feelingStatus2 = fragment.feelingStatusOf()
                feelingStatus2?.performClick()
            }
        }
    }
}
