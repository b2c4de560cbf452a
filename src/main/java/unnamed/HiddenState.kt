package unnamed

/** Tells a [SwipeBox] to close its row: read each time the state given to it changes. */
fun interface HiddenState {
    fun isHidden(): Boolean
}
