/*
 * Records a search request on the model and, if the request asks to cancel, clears the stored
 * search result.
 */
package pdb.app.chat.groups

class ResetStateAction(private val model: ManageGroupInfoViewModel) {
    suspend operator fun invoke(req: ManageGroupInfoViewModel.SearchRequest) {
        model.setSearchRequest(req)
        // The request is always stored first, and searchResult is set to null only when cancelReq
        // is true.
        if (req.cancelReq) model.modifyState { resetState(it) }
    }

    private fun resetState(d1: ManageGroupInfoViewModel.GroupInfoState): ManageGroupInfoViewModel.GroupInfoState {
        return d1.copy(searchResult = null)
    }
}
