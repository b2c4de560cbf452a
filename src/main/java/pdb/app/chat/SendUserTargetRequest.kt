/*
 * Asks the group chat API to ban the message's author from the given group, returning its no-data
 * result.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import pdb.app.im.api.IMAPI
import pdb.app.network.bean.NoDataResult

class SendUserTargetRequest(
    private val model: ChatViewModel,
    private val groupId: String,
    private val message: Message,
) {
    suspend fun send(): NoDataResult {
        return model.groupChatApi.banMember(groupId, IMAPI.TargetUserID(message.user.id))
    }
}
