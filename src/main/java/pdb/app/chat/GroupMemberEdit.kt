/*
 * Removes the author of the given message from a group by sending an edit-members request that
 * lists only that user id for removal.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import pdb.app.im.api.EditMemberBody
import pdb.app.network.bean.NoDataResult

suspend fun ChatViewModel.groupMemberEdit(groupId: String, message: Message): NoDataResult {
    val userId = message.user.id
    val api = createImApi()
    val body = EditMemberBody(remove = listOf(userId))
    return api.editMembers(groupId, body)
}
