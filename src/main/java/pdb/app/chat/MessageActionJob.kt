/*
 * Deletes one message from a group chat through the view model's API and hands the result's error
 * field to reportError.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import unnamed.reportError

class MessageActionJob(
  private val viewModel: ChatViewModel,
  private val groupId: String,
  private val message: Message,
) {
  suspend operator fun invoke() {
    reportError(viewModel.groupChatApi.deleteMessage(groupId, message.id).error)
  }
}
