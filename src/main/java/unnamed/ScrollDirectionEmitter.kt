package unnamed

/** Emits scroll direction changes back to the listener. */
class ScrollDirectionEmitter(
    private val onScroll: (Boolean) -> Unit,
    private val isScrollUp: Boolean
) {

    /**
     * Reports the direction fixed at construction; calling it again repeats the same value.
     */
    fun emit() {
        onScroll(isScrollUp)
    }
}
