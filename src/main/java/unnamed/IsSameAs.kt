package unnamed

/** Both lists have the same size and [same] holds for each pair at the same index. */
fun <T> List<T>.isSameAs(other: List<T>, same: (T, T) -> Boolean): Boolean =
    size == other.size && indices.all { same(this[it], other[it]) }
