package unnamed

/**
 * Holds the current value with the previous one and a flag telling whether this is the first
 * emission.
 */
data class UIState<T>(
    val data: T,
    var old: T? = null,
    var isFirst: Boolean = true,
) {
    companion object
}
