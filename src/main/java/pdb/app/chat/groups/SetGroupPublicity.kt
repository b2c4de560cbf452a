/*
 * Switches a group to public or private and returns the Boolean that handleError gives for the
 * response's error.
 */
package pdb.app.chat.groups

import pdb.app.im.api.GroupChatType
import pdb.app.im.api.GroupType
import unnamed.handleError

suspend fun ManageGroupInfoViewModel.setGroupPublicity(id: String, isPublic: Boolean): Boolean =
    api.convertGroupChatType(
        id,
        GroupChatType((if (isPublic) GroupType.Public() else GroupType.Private()).groupChatType)
    ).error.handleError()
