/*
 * Stores search results in the UI state only while a search request exists and is not cancelled,
 * so late results are dropped.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.UserModel

internal class MemberListUpdater(
    private val model: ManageGroupInfoViewModel,
) {
    suspend operator fun invoke(list: List<UserModel>) {
        val req = model.getSearchRequest()
        if (req != null && !req.cancelReq) {
            model.applyState {
                copy(searchResultList = list)
            }
        }
    }
}
