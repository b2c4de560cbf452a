package unnamed

/**
 * Skeletal read-only [Set] whose `equals` and `hashCode` are computed
 * from its elements.
 *
 * @param <E> the type of elements maintained by this set
 **/
abstract class SetBase<E> : AbstractCollection<E>(), Set<E> {

    companion object {
        /**
         * Checking size first means containsAll only runs when the sizes match. For sets, equal
         * size plus containing every element of the other means both hold the same elements.
         */
        fun isSameSet(c: Set<*>, other: Set<*>): Boolean {
            if (c.size != other.size)
                return false

            return c.containsAll(other)
        }

        /**
         * The sum does not depend on order, so equal sets hash alike. Int overflow wraps around,
         * which is harmless here, and an empty collection hashes to 0.
         */
        fun computeHashCode(c: Collection<*>): Int  {
            var hashCode= 0

            for (it in c)
                hashCode += if (it != null) it.hashCode() else 0

            return hashCode
        }
    }

    /**
     * Compares the specified object with this set for equality.  Returns
     * `true` if the given object is also a set, the two sets have
     * the same size, and every member of the given set is contained in
     * this set.
     *
     * @param other object to be compared for equality with this set
     *
     * @return `true` if the specified object is equal to this set
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true else other is Set<*> && isSameSet(this, other)

    /**
     * Returns the hash code value for this set.  The hash code of a set is
     * defined to be the sum of the hash codes of the elements in the set,
     * where the hash code of a `null` element is defined to be zero.
     *
     * @return the hash code value for this set
     */
    override fun hashCode() = computeHashCode(this)

}
