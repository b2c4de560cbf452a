/*
 * Carries a profile's vote data for display. Update builds a fresh instance from its arguments
 * alone, without reading any of the receiver's fields.
 */
package unnamed

import pdb.app.repo.profile.CognitiveFunctions
import pdb.app.repo.profile.MbtiLetterStatus
import pdb.app.repo.profile.VoteBreakdown

/**
 * Direct construction defaults voteCount to 0 and reportedSaid to null, while enableVote has no
 * default and must always be given.
 */
data class ProfileVotesState(
    val mbti: String?,
    val mbtiLetterStatus: MbtiLetterStatus?,
    val cognitiveFunctions: CognitiveFunctions?,
    val voteBreakdowns: List<VoteBreakdown>?,
    val voteCount: Int = 0,
    val enableVote: Boolean,
    val reportedSaid: String? = null,
) {
    /** The state for a newly bound profile, its missing vote breakdowns left out. */
    fun update(
        mbti: String?,
        mbtiLetterStatus: MbtiLetterStatus?,
        cognitiveFunctions: CognitiveFunctions?,
        voteBreakdowns: List<VoteBreakdown?>?,
        voteCount: Int,
        enableVote: Boolean,
        reportedSaid: String?,
    ): ProfileVotesState =
        ProfileVotesState(mbti, mbtiLetterStatus, cognitiveFunctions, voteBreakdowns?.filterNotNull(), voteCount, enableVote, reportedSaid)
}
