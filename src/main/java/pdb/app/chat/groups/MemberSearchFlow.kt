/*
 * Produces the member list for one search request: null for a cancelled request, a local name
 * filter over loaded members for the listed operations, and otherwise a load run on the IO
 * dispatcher.
 */
package pdb.app.chat.groups

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import pdb.app.chat.groups.ManageGroupInfoViewModel.SearchRequest
import pdb.app.im.api.models.UserModel
import unnamed.MemberOp

internal class MemberSearchFlow(
    private val req: SearchRequest,
    private val model: ManageGroupInfoViewModel,
) {
    suspend operator fun FlowCollector<Collection<UserModel>?>.invoke() {
        if (req.cancelReq) {
            emit(null)
            return
        }

        // These operations work on members already in the UI state, so no load is made; contains
        // is case-sensitive, so keyword "an" keeps "Dana" but not "ANNA".
        if (req.op == MemberOp.Remove
            || req.op == MemberOp.RemoveMod
            || req.op == MemberOp.AddMod
            || req.op == MemberOp.TransferOwner
            || req.op == MemberOp.Pick
        ) {
            val items =
                model.uiState.value.members.filter { it.name.contains(req.keyword) }

            emit(items)
            return
        }

        emit(
            withContext(Dispatchers.IO) {
                loadChannelsSuspend(req)
            }
        )
    }
}
