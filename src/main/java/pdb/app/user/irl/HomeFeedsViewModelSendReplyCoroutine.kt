/*
 * Sends one reply through the view model's api to the story held by the given profile story. It
 * builds the body from the content, the reply type's enum name and the coin flag, and returns the
 * api's Result unchecked.
 */
package pdb.app.user.irl

import pdb.app.network.Result
import pdb.app.repo.irl.IRLCommentBody
import pdb.app.repo.irl.IRLCommentResult
import pdb.app.user.irl.feed.InputPanel
import unnamed.ProfileStory

/** Posts a text reply to the profile story. */
internal class HomeFeedsViewModelSendReplyCoroutine(
    private val `this$0`: HomeFeedsViewModel,
    private val `$profileStory`: ProfileStory,
    private val `$content`: String,
    private val `$replyType`: InputPanel.ReplyType,
    private val `$allowConsumeCoins`: Boolean
) {
    suspend operator fun invoke(): Result<IRLCommentResult> {
        // The type is sent as the enum constant's name, so renaming a ReplyType constant changes
        // the value the server receives.
        return `this$0`.api.comment(
            `$profileStory`.story.id, IRLCommentBody(
                `$content`,
                type = `$replyType`.name,
                allowConsumeCoins = `$allowConsumeCoins`
            )
        )
    }
}
