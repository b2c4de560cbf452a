/*
 * Wraps an integer vote code as a VoteKind request body, with shared constants for each vote.
 */
package pdb.app.repo.common

import androidx.annotation.Keep

import unnamed.ReqBody as VoteKind

@Keep
data class VoteType(val voteType: Int) : VoteKind {
	/**
	 * Each getter returns the same cached instance: like is 1, dislike is 2 and unlike is 0.
	 */
	companion object {
		private val LIKE = VoteType(1)
		val likeType get() = LIKE
		
		private val DISLIKE = VoteType(2)
		val dislikeType get() = DISLIKE
		
		private val UNLIKE = VoteType(0)
		val unlikeType get() = UNLIKE
	}
}
