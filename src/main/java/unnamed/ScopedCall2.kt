package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A [Call2] that always completes with a failure carrying the given error.
 * Results are delivered within the provided scope.
 */
class ScopedCall2<T>(
	private val scope: CoroutineScope,
	private val e: CallError,
) : Call2<T> {
	override fun enqueue(callback: Call2.Callback<T>) {
		// Failure is posted on the callback dispatcher, so callers never get it synchronously
		// inside enqueue.
		scope.launch(DispatcherProvider.callbackContext) {
			callback.onResult(Response2.Failure(e))
		}
	}

	override suspend fun await(): Response2<T> = withContext(scope.coroutineContext) {
		Response2.Failure(e)
	}

	/**
	 * Nothing to cancel.
	 */
	override fun cancel() {}
}
