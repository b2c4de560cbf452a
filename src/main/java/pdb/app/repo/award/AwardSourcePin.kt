/*
 * Names where an award came from; post, analysis and reply may each be null.
 */
package pdb.app.repo.award

import androidx.annotation.Keep
import pdb.app.repo.analysis.ProfileAnalysis
import pdb.app.repo.post.Post
import pdb.app.repo.post.PostReply

@Keep
data class AwardSourcePin(
    val post: Post?,
    val analysis: ProfileAnalysis?,
    val postReply: PostReply?
)
