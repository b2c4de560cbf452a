/*
 * Builds a greeting for a user who joined a group: an @-mention span over the user's name, then a
 * fixed greeting. The text is sent through the view model's share path.
 */
package pdb.app.chat

import android.text.SpannedString

import io.getstream.chat.android.models.Message

import pdb.app.base.span.MentionSpan
import pdb.app.base.wigets.PBDTextView

import unnamed.getJoinGroupUserId
import unnamed.getJoinGroupUsername

class MentionInserter(
    private val message: Message,
    private val viewModel: ChatViewModel
) {
    fun start() {
        // The method stops quietly if the message lacks either the joined user's id or their name.
        val userId = getJoinGroupUserId(message) ?: return
        val userName = getJoinGroupUsername(message) ?: return
        val builder = PBDTextView.PBDTextViewBuilder { NoOpAction() }
        val span = MentionSpan("@$userName ", "", -0x1, userId)
        val length = builder.length
        builder.append("@$userName ")
        builder.setSpan(span, length, builder.length, 17)
        builder.append("Hi! \ud83d\udc4b")
        viewModel.sendShare(SpannedString(builder))
    }
}
