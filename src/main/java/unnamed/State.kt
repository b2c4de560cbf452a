package unnamed

/** holder for [T] that is [state] and [isChanged] status,
 * [isChanged] indicates whether the value is a new value.
 * */
data class State<out T>(
    val state: T? = null,
    val isChanged: Boolean = true
) {
    /**
     * Runs block with the held value, which may be null, only when isChanged is true.
     */
    inline fun runIfChanged(block: (value: T?) -> Unit) {
        if (isChanged) block(state)
    }
}
