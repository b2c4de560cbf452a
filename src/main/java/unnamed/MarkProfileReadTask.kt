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
     * Runs on Dispatchers.IO. The retry argument is not read here.
     */
    override suspend fun markRead(retry: Boolean) {
        withContext(Dispatchers.IO) {
            val api = ApiClientProvider.instance.getRetrofit()
                    .create(IrlApi::class.java)
            val req = IRLReadBody(targetUserId)
            val result = api.postRead(req)
            ErrorHandling.checkError(result.error)
        }
    }

    override fun onSuccess() {
        AppLog.loge(msg = "mark profile read of $targetUserId")
    }

    override fun onError(t: Throwable) {
        AppLog.loge(msg = "mark profile read of $targetUserId error")
    }
}
