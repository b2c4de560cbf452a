/*
 * Requests fresh extra info for the captured user ids from IMAPI, returning its Result as a map
 * keyed by id.
 */
package pdb.app.inbox

import pdb.app.im.api.ChannelExtraInfo
import pdb.app.im.api.IMAPI
import pdb.app.network.Result

internal class InboxChannelsFetchLambda (private val ids: List<String>,) {
    suspend fun invoke(imapi: IMAPI): Result<Map<String, ChannelExtraInfo>> =
        imapi.fetchFreshUserInfo(IMAPI.IdsBody(ids))
}
