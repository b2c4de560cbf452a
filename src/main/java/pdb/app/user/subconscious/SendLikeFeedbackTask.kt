/*
 * Sends a like feedback for the question with the stored id through the given API and returns its
 * result.
 */
package pdb.app.user.subconscious

import pdb.app.network.bean.NoDataResult
import pdb.app.repo.subconscious.FeedbackBody
import unnamed.SubconsciousApi

class SendLikeFeedbackTask(
    private val id: String,
) {
    suspend operator fun invoke(
        question: SubconsciousApi,
    ): NoDataResult {
        return question.sendFeedback(id, FeedbackBody.createLike())
    }
}
