/*
 * Builds a group-creation request from the view model's current form state and sends it through a
 * new GroupChatApi. If the name, avatar metadata or language id is unset, requireNotNull throws
 * before any request is made.
 */
package pdb.app.chat.groups

import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.GroupType
import pdb.app.im.api.models.GroupInfo
import pdb.app.network.Result
import unnamed.AppComponent

suspend fun ManageGroupInfoViewModel.createGroupFromState(): Result<GroupInfo> {
    val api = AppComponent.retrofit().create(GroupChatApi::class.java)
    val name = requireNotNull(uiState.value.name3.value)
    val avatarUrl = requireNotNull(groupInfoState.value.avatarResult.value?.metadata)
    val languageId = requireNotNull(uiState.value.language2.value?.id)
    val source = uiState.value.related.value?.relatedSourceOf()
    // An isPublic value of false or null gives the private chat type.
    val chatType =
        if (uiState.value.isPublic.value == true) GroupType.Public().groupChatType else GroupType.Private().groupChatType
    return api.createGroupChat(
        CreateGroupBody(null, name, null, avatarUrl, languageId, null, chatType, source)
    )
}
