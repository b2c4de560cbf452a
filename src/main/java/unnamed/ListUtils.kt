package unnamed

/**
 * Whether a freshly loaded list holds the same items, in the same order, as the one already
 * shown (a cached first page): then the screen keeps what it shows. A missing list is never the
 * same.
 */
fun isSameList(old: List<*>?, new: List<*>?): Boolean = old != null && new != null && old == new

@JvmName("isSameListAs")
fun List<*>?.isSameList(other: List<*>?): Boolean = isSameList(this, other)

/** [isSameList] with items compared by [same] instead of equals. */
fun <T> isSameListBy(old: List<T>?, new: List<T>?, same: (T, T) -> Boolean): Boolean =
    old != null && new != null && old.size == new.size && old.indices.all { same(old[it], new[it]) }
