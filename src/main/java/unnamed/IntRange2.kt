/*
 * Models a closed Int range on top of IntProgression with step 1, exposing first and last as start
 * and endInclusive. Equality and hashing treat every empty range as one value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * A range of values of type `Int`.
 */
class IntRange2(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Any two empty ranges are equal whatever their bounds, so IntRange2(5, 2) equals EMPTY.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange2 && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * All empty ranges hash to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "${first}..${last}"

    override fun isEmpty(): Boolean = first > last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    companion object {
        /** An empty range of values of type Int. */
        @JvmStatic
        val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
