/*
 * Takes the current channel state's user id and runs the relation request on the IO dispatcher; a
 * null state or id does nothing.
 */
package pdb.app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshUserRelation(private val model: ChatViewModel) {
    suspend fun refresh() {
        val currentState = model.getCurrentChannelState().value ?: return
        val targetUserId = currentState.userId() ?: return

        withContext(Dispatchers.IO) {
            UserRelationRequest(model, targetUserId).request()
        }
    }
}
