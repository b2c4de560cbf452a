/*
 * Pipes one member search into an outer collector by wrapping MemberSearchFlow in a cold flow and
 * re-emitting every value it produces.
 */
package pdb.app.chat.groups

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import pdb.app.chat.groups.ManageGroupInfoViewModel.SearchRequest
import pdb.app.im.api.models.UserModel

internal class MemberSearchCollector(
    private val model: ManageGroupInfoViewModel
) {

    suspend fun FlowCollector<Collection<UserModel>?>.invoke(
        req: SearchRequest
    ) {
        emitAll(
            flow<Collection<UserModel>?> {
                // run makes MemberSearchFlow the dispatch receiver, so its FlowCollector extension
                // invoke emits into this flow builder.
                MemberSearchFlow(
                    req,
                    model,
                ).run {
                    invoke()
                }
            }.buffer()
        )
    }
}
