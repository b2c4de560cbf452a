/*
 * A result with two cases: Success carries any non-null value and Failure carries an ApiError.
 * Each accessor returns its own side's payload, or null for the other case. Both cases compare and
 * hash by their payload, so separate instances holding equal values are equal.
 */
package unnamed

sealed class ChannelEvent {
    fun failureValue(): ApiError? {
        return when (this) {
            is Success -> null
            is Failure -> value
        }
    }

    /**
     * Success never holds null, so a null result here means this is a Failure.
     */
    fun successValue(): Any? {
        return when (this) {
            is Success -> value
            is Failure -> null
        }
    }

    // A success keeps only the fact that it succeeded; a failure is returned unchanged.
    fun discardValue(): ChannelEvent {
        return when (this) {
            is Success -> Success(Unit)
            is Failure -> this
        }
    }

    class Success(val value: Any) : ChannelEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is Success && value == other.value

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = "Success(value=$value)"
    }

    class Failure(
        val value: ApiError,
    ) : ChannelEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is Failure && value == other.value

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = "Failure(value=$value)"
    }
}
