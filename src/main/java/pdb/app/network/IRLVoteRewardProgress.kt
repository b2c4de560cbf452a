/*
 * Holds vote reward state: vote counts, a progress number, a completion flag and optional tooltip.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class IRLVoteRewardProgress(
    val enable: Boolean,
    val currentVotes: Int,
    val maxVotes: Int,
    val progress: Int,
    val rewardDone: Boolean,
    val tooltipsText:String?
)
