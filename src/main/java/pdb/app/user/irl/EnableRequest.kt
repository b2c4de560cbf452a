/*
 * Sends an enable request for the current user's IRL setting, passes the result's error to
 * handleApiError, then returns that result.
 */
package pdb.app.user.irl

import pdb.app.common.UserContext
import pdb.app.network.bean.EnableBody
import pdb.app.network.bean.NoDataResult
import unnamed.IrlApi
import unnamed.handleApiError

internal suspend fun enableRequest(api: IrlApi): NoDataResult {
    val uid = UserContext.currentUid()
    return api.enableIrl(
        uid,
        EnableBody(enable = true)
    ).apply {
        error.handleApiError()
    }
}
