package unnamed

/**
 * Why a chat client call failed (the failure side of [ChannelEvent]): a message and, when the
 * failure came from an exception, that exception.
 */
open class ApiError(val message: String, val cause: Throwable? = null) {
    override fun toString(): String = "ApiError(message=$message, cause=$cause)"
}

/** The error as an exception to throw: its cause when it has one, else a new one with its message. */
fun ApiError.asException(): Throwable = cause ?: RuntimeException(message)
