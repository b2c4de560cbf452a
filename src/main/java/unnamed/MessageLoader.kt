package unnamed

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ClientState
import kotlinx.coroutines.CoroutineScope

internal class MessageLoader(
    private val scope: CoroutineScope,
    private val logic: ChannelLogicProvider,
    private val clientState: ClientState
) : MessageFetcher {

    /**
     * Attempts fetching a message from API and if it fails, fetches from the local cache.
     *
     * @param originalCall A call to fetch a message.
     * @param cid A cid of the message to fetch.
     * @param messageId An ID of the message to fetch.
     */
    override fun fetchMessage(originalCall: StreamCall, cid: String?, messageId: String): StreamCall {
        // The fallback runs only when originalCall fails; a successful call returns its message
        // unchanged.
        return originalCall.fallbackOnError(
            scope
        ) { error ->
            if (cid !== null && !clientState.isNetworkAvailable) {
                // Declared without values and assigned once inside also, so they stay val.
                val channelType: String
                val channelId: String
                ChatClient.splitCid(cid)
                    .also { (type, id) ->
                        channelType = type
                        channelId = id
                    }

                // Offline reads come from the in-memory channel state; if the message is absent
                // the result is a local failure, not the network error.
                logic.channel(
                    channelType, channelId
                ).getMessage(messageId)
                    ?.let { ChannelEvent.Success(it) }
                    ?: ChannelEvent.Failure(ApiError("Local message was not found."))
            } else {
                // When online, or when no cid is given, the original network error is returned
                // without trying the cache.
                ChannelEvent.Failure(error)
            }
        }
    }
}
