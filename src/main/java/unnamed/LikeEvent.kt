package unnamed

/**
 * Asks the likes screen to open on the given list.
 */
data class LikeEvent(val type: Type) {
    enum class Type { Received }
}
