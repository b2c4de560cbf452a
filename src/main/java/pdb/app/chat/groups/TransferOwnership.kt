/*
 * Hands the view model's group over to the given member by sending only the member's id; a null
 * groupId throws first.
 */
package pdb.app.chat.groups

import pdb.app.im.api.TransferBody
import pdb.app.im.api.models.UserModel
import pdb.app.network.bean.NoDataResult

suspend fun ManageGroupInfoViewModel.transferOwnership(member: UserModel): NoDataResult =
    api.transferGroupChat(
        requireNotNull(groupId), TransferBody(member.id)
    )
