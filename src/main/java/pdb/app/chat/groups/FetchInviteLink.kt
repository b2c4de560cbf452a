/*
 * Fetches the given group's invite link through the view model's api.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupInviteLink
import pdb.app.network.Result

suspend fun ManageGroupInfoViewModel.fetchInviteLink(groupId: String): Result<GroupInviteLink> =
    api.getInviteLink(groupId)
