/*
 * A retryable task that marks a target user's feeds as read on the server; by default its id is
 * the target user id.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.repo.irl.IRLReadBody

data class MarkProfileReadTask(
        val targetUserId: String,
        val userId: String,
        override val id: String = targetUserId,
        override val retryIfError: Boolean = true,
        override val oneshot: Boolean = false,
) : JoinBoardCallback {
    /**
     * Creates the API from the shared Retrofit instance on each run and sends the request on the
     * IO dispatcher. The result's error is then passed to ErrorHandling.throwIfHandled.
     */
    override suspend fun execute(retry: Boolean) {
        withContext(Dispatchers.IO) {
            val api = ApiClientProvider.instance.getRetrofit()
                    .create(IrlApi::class.java)
            val req = IRLReadBody(targetUserId)
            val result = api.markFeedsRead(req)
            ErrorHandling.throwIfHandled(result.error)
        }
    }

    override fun onSuccess() {
        Logger.e(msg = "mark profile read of $targetUserId")
    }

    /**
     * Only logs; t is neither rethrown nor recorded.
     */
    override fun onError(t: Throwable) {
        Logger.e(msg = "mark profile read of $targetUserId error")
    }
}
