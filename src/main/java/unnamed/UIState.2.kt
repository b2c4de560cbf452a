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
    /** The current value, as the screens read it. */
    val value: T
        get() = data

    companion object
}
