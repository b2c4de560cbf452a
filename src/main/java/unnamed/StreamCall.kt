package unnamed

/**
 * The Stream chat client's call (the files' `Call2`, `ApiCall`): work handed its result through a
 * [Callback] when enqueued, or awaited, that can be cancelled; its result is a [ChannelEvent].
 */
interface StreamCall {
    fun enqueue(callback: Callback)

    suspend fun await(): ChannelEvent

    fun cancel()

    fun interface Callback {
        fun onResult(result: ChannelEvent)
    }

    companion object {
        private val canceled = ApiError("The call was canceled before it completed.")

        /** The failure a cancelled call ends with. */
        fun callCanceledError(): ChannelEvent = ChannelEvent.Failure(canceled)

        /** Runs [block]; what it throws (a cancellation too) comes back as a failure. */
        suspend fun runCatching(block: suspend () -> ChannelEvent): ChannelEvent =
            try {
                block()
            } catch (e: kotlinx.coroutines.CancellationException) {
                callCanceledError()
            } catch (t: Throwable) {
                ChannelEvent.Failure(ApiError(t.message ?: t.toString(), t))
            }
    }
}
