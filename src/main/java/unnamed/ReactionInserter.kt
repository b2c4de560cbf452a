package unnamed

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import kotlinx.coroutines.CoroutineScope

internal class ReactionInserter(
    private val scope: CoroutineScope,
    private val clientState: ClientState,
) : ReactionAdder {

    override fun addReaction(
        originalCall: Call<Reaction>,
        reaction: Reaction,
        enforceUnique: Boolean,
        currentUser: User,
    ): ReactionCall {
        // The lambda runs only when the original call fails; while offline the error is passed on,
        // otherwise a built reaction result replaces it.
        return originalCall.runCallWithScope(scope) { error ->
            if (clientState.isOffline) {
                Failure(error)
            } else {
                Success(ReactionEvents.build(reaction, currentUser, clientState.isOffline, enforceUnique))
            }
        }
    }
}
