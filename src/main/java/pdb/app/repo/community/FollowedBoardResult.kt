/*
 * Pairs board data with an error that defaults to Error() when omitted.
 */
package pdb.app.repo.community

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class FollowedBoardResult(
    val `data`: Data,
    val error: Error = Error()
)
