package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A [StreamCall] that always completes with a failure carrying the given error.
 * Results are delivered within the provided scope.
 */
class ScopedCall2<T>(
	private val scope: CoroutineScope,
	private val e: ApiError,
) : StreamCall {
	override fun enqueue(callback: StreamCall.Callback) {
		// Failure is posted on the callback dispatcher, so callers never get it synchronously
		// inside enqueue.
		scope.launch(Dispatchers.Main) {
			callback.onResult(ChannelEvent.Failure(e))
		}
	}

	override suspend fun await(): ChannelEvent = withContext(scope.coroutineContext) {
		ChannelEvent.Failure(e)
	}

	/**
	 * Nothing to cancel.
	 */
	override fun cancel() {}
}
