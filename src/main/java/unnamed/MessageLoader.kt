package unnamed

import io.getstream.chat.android.models.Message
import kotlinx.coroutines.CoroutineScope

internal class MessageLoader(
    private val scope: CoroutineScope,
    private val logic: ChannelLogicProvider,
    private val clientState: ChatClientState
) : MessageFetcher {

    /**
     * Attempts fetching a message from API and if it fails, fetches from the local cache.
     *
     * @param originalCall A call to fetch a message.
     * @param cid A cid of the message to fetch.
     * @param messageId An ID of the message to fetch.
     */
    override fun fetchMessage(originalCall: Call2<Message>, cid: String?, messageId: String): FallbackCall {
        // The fallback runs only when originalCall fails; a successful call returns its message
        // unchanged.
        return originalCall.fallbackOnError(
            scope
        ) { error ->
            if (cid !== null && !clientState.isOnline()) {
                // Declared without values and assigned once inside also, so they stay val.
                val channelType: String
                val channelId: String
                CidUtils.split(cid)
                    .also { (type, id) ->
                        channelType = type
                        channelId = id
                    }

                // Offline reads come from the in-memory channel state; if the message is absent
                // the result is a local failure, not the network error.
                logic.channel(
                    channelType, channelId
                ).getMessage(messageId)
                    ?.let { Response2.Success(it) }
                    ?: Response2.Failure(CallError.Local("Local message was not found."))
            } else {
                // When online, or when no cid is given, the original network error is returned
                // without trying the cache.
                Response2.Failure(error)
            }
        }
    }
}
