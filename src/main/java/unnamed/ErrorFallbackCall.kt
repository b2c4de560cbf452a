package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A Stream chat call whose failure is handed to [fallback], whose result then stands in for it
 * (the files' `fallbackOnError`); a success passes through unchanged.
 */
class ErrorFallbackCall(
    private val originalCall: StreamCall,
    private val scope: CoroutineScope,
    private val fallback: suspend (ApiError) -> ChannelEvent,
) : StreamCall {
    override fun enqueue(callback: StreamCall.Callback) {
        scope.launch {
            val result = await()
            withContext(Dispatchers.Main) { callback.onResult(result) }
        }
    }

    override suspend fun await(): ChannelEvent = StreamCall.runCatching {
        when (val result = originalCall.await()) {
            is ChannelEvent.Success -> result
            is ChannelEvent.Failure -> withContext(scope.coroutineContext) { fallback(result.value) }
        }
    }

    override fun cancel() = originalCall.cancel()
}

fun StreamCall.fallbackOnError(scope: CoroutineScope, fallback: suspend (ApiError) -> ChannelEvent): ErrorFallbackCall =
    ErrorFallbackCall(this, scope, fallback)
