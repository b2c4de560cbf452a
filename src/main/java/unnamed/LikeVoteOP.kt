/*
 * BoardEvent data class carrying id, VoteType and position; other fields default to null.
 */
package unnamed

import pdb.app.repo.common.VoteType

data class LikeVoteOP(
    val id: String,
    val voteType: VoteType,
    val position: Int,
    val sourceId: String? = null,
    val scene: String? = null,
    val source: ContentType? = null
): BoardEvent()
