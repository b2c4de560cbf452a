package unnamed

/**
 * A growable buffer of primitive values that [build]s its array (the shape of kotlinx.serialization's
 * internal PrimitiveArrayBuilder, with the filled count named [size]).
 */
abstract class PrimitiveArrayBuilder<Array> {
    abstract val size: Int

    /** Grows the buffer to hold at least [requiredCapacity] values; by default one more than [size]. */
    abstract fun ensureCapacity(requiredCapacity: Int = size + 1)

    abstract fun build(): Array
}
