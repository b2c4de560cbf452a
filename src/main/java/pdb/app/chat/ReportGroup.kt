/*
 * Reports a group chat by id through the group chat API, sending a ReportGroupBody built with its
 * defaults, and returns the server's no-data result.
 */
package pdb.app.chat

import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.ReportGroupBody
import pdb.app.network.bean.NoDataResult
import unnamed.ApiClientProvider

suspend fun reportGroup(groupId: String): NoDataResult {
    val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
    val body = ReportGroupBody()
    return api.reportGroupChat(groupId, body)
}
