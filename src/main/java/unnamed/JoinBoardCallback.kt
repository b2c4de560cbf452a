package unnamed

/**
 * A background task of the signed-in user (a board join, a collection save, ...) run by a
 * [BoardTaskQueue]: [execute], then [onSuccess] or, once it fails for good, [onError]. A task with
 * [retryIfError] is run a second time, with retry = true, before it counts as failed.
 */
interface JoinBoardCallback {
    val id: String
    val retryIfError: Boolean
    val oneshot: Boolean

    suspend fun execute(retry: Boolean)

    fun onSuccess()

    fun onError(t: Throwable)
}
