package unnamed

/**
 * Whether two lists hold the same items in the same order, items compared by [same]; two null
 * lists are equal, a null and a non-null one are not.
 */
fun <T> List<T>?.eq(other: List<T>?, same: (T, T) -> Boolean): Boolean {
    if (this == null || other == null) return this == null && other == null
    if (size != other.size) return false
    return indices.all { same(this[it], other[it]) }
}
