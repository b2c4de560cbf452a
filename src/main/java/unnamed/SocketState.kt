/*
 * Describes socket connection states. Three singleton states print fixed names, and Error and
 * UnrecoverableError each carry an optional ApiError, telling recoverable failures from
 * unrecoverable ones.
 */
package unnamed

sealed class SocketState {
    object ConnectionReleased : SocketState() {
        override fun toString(): String = "ConnectionReleased"
    }

    object NetworkNotAvailable : SocketState() {
        override fun toString(): String = "NetworkNotAvailable"
    }

    object WebSocketNotAvailable : SocketState() {
        override fun toString(): String = "WebSocketNotAvailable"
    }

    data class Error(val error: ApiError?) : SocketState()

    data class UnrecoverableError(val error: ApiError?) : SocketState()
}
