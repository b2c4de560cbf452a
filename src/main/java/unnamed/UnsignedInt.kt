package unnamed

/**
 * Wrapper for [Int], representing a *32-bit unsigned* integer.
 */
@JvmInline
internal value class UnsignedInt(private val data: Int) : Comparable<UnsignedInt> {

    companion object {}

    /**
     * Compares the bits as unsigned, so negative Int data sorts above every positive value.
     */
    override operator fun compareTo(other: UnsignedInt): Int = UnsignedCompare.compare(data, other.data)

    /**
     * Prints the unsigned value, e.g. data -1 prints as 4294967295.
     */
    override fun toString(): String = data.toUInt().toString()
}
