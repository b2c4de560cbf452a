package unnamed

/**
 * Result of a channel operation: either a value, an unspecified failure,
 * or a closed state carrying an optional cause.
 */
@JvmInline
value class ChannelResult<out T>
@PublishedApi internal constructor(private val holder: Any?) {

    /**
     * Closed extends Failed, so a closed result is also a failure and never a success.
     */
    val isSuccess: Boolean get() = holder !is Failed

    val isClosed: Boolean get() = holder is Closed

    val isFailure: Boolean get() = holder is Failed

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = if (holder is Failed) null else holder as T

    /**
     * Non-null only for a result closed with a cause; a plain failure or a cause-less close gives
     * null.
     */
    fun exceptionOrNull(): Throwable? = (holder as? Closed)?.cause

    /**
     * Returns the value, throws the close cause if closed with one,
     * or throws [IllegalStateException] for any other failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrThrow(): T {
        if (holder !is Failed)
            return holder as T
        if (holder is Closed && holder.cause != null)
            throw holder.cause
        throw IllegalStateException("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }

    override fun toString(): String =
        if (holder is Closed) holder.toString() else "Value($holder)"

    /**
     * Plain failures share the single failed instance from the companion; Closed instances are
     * made per call and compare by cause.
     */
    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(@JvmField val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean =
            other is Closed && cause == other.cause
        /**
         * A null cause hashes to zero through Kotlin's nullable hashCode.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        private val failed: Failed = Failed()

        fun <T> closed(cause: Throwable?): ChannelResult<T> =
            ChannelResult(Closed(cause))

        fun <T> failure(): ChannelResult<T> =
            ChannelResult(failed)

        fun <T> success(value: T): ChannelResult<T> =
            ChannelResult(value)
    }
}
