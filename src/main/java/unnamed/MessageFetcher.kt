package unnamed

/** Fetches one chat message through the given call (the state plugin's message fetch listener). */
interface MessageFetcher {
    fun fetchMessage(originalCall: StreamCall, cid: String?, messageId: String): StreamCall
}
