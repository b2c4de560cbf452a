/*
 * Wraps an optional VotePopup that defaults to null when it is absent.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

@Keep
data class VoteResponse(
    val easyLikePop: VotePopup? = null
)
