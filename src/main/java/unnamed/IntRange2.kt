package unnamed

/**
 * A range of values of type `Int`.
 */
class IntRange2(start: Int, endInclusive: Int) : u26(start, endInclusive, 1), in1 {
    override val start: Int get() = j()
    override val endInclusive: Int get() = k()

    /**
     * All empty ranges are equal whatever their bounds, so 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange2 && (isEmpty() && other.isEmpty() ||
                j() == other.j() && k() == other.k())

    /**
     * Every empty range hashes to -1, which keeps this consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * j() + k()

    override fun toString(): String = "${j()}..${k()}"

    override fun isEmpty(): Boolean = j() > k()

    fun contains(value: Int): Boolean = j() <= value && value <= k()

    companion object {
        /** An empty range of values of type Int. */
        @JvmStatic
        val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
