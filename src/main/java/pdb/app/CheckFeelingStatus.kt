/*
 * Calls requestPostNotifications on the activity when the compatibility check passes and the
 * user's relationship status id is not the zero status.
 */
package pdb.app

import pdb.app.common.ChatCompatibilityUtils
import pdb.app.repo.user.FeelingStatus

class CheckFeelingStatus(private val activity: HomeActivity) {

  suspend fun run() {
    if (ChatCompatibilityUtils.irlEnabled(activity.userContext)) {
      val status = activity.userContext.userInfoFlow.value?.relationshipStatus
      // A missing status also triggers the request.
      if (status == null || status.id != FeelingStatus.ofStatusZero().status) {
        activity.requestPostNotifications()
      }
    }
  }

}
