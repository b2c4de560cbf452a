/*
 * Deletes the view model's group; a null groupId throws before any request.
 */
package pdb.app.chat.groups

import pdb.app.network.bean.NoDataResult

suspend fun ManageGroupInfoViewModel.deleteGroup(): NoDataResult = api.deleteGroupChat(requireNotNull(groupId))
