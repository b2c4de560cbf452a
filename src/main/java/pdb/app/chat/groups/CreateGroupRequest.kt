/*
 * Sends the given body to the group-info update endpoint for id, using a GroupChatApi built from
 * the app's Retrofit instance.
 */
package pdb.app.chat.groups

import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.models.GroupInfo
import pdb.app.network.Result
import unnamed.AppComponent

suspend fun createGroupRequest(id: String, body: CreateGroupBody): Result<GroupInfo> {
    val api = AppComponent.retrofit().create(GroupChatApi::class.java)
    return api.updateGroupInfo(id, body)
}
