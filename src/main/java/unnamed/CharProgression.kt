/*
 * Defines a char progression that iterates from first to last by step, with last computed from the
 * codes of the bounds. The suppression lets the file import Kotlin's internal helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.getProgressionLastElement
import kotlin.ranges.CharProgressionIterator

public abstract class CharProgression internal constructor(start: Char, endInclusive: Char, step: Int): Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression.
     */
    public val last: Char = getProgressionLastElement(start.code, endInclusive.code, step).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = step

    /**
     * Iteration stops at last, not at endInclusive, so 'a' to 'e' by 3 gives 'a' and 'd'.
     */
    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    public companion object
}
