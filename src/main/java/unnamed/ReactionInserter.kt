package unnamed

import io.getstream.chat.android.client.ClientState
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import kotlinx.coroutines.CoroutineScope

internal class ReactionInserter(
    private val scope: CoroutineScope,
    private val clientState: ClientState,
) : ReactionAdder {

    override fun addReaction(
        originalCall: StreamCall,
        reaction: Reaction,
        enforceUnique: Boolean,
        currentUser: User,
    ): StreamCall {
        // The lambda runs only when the original call fails; while online the error is passed on,
        // otherwise a built reaction result replaces it.
        return originalCall.fallbackOnError(scope) { error ->
            if (clientState.isNetworkAvailable) {
                ChannelEvent.Failure(error)
            } else {
                ChannelEvent.Success(ReactionEvents.build(reaction, currentUser, !clientState.isNetworkAvailable, enforceUnique))
            }
        }
    }
}
