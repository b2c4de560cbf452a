package unnamed

/** What the user does in the GIF picker's search box. */
sealed class GiphyEvent {
    /** A keyword typed (searched after a pause) or confirmed (searched at once). */
    data class SearchQuery(val keyword: String, val confirm: Boolean) : GiphyEvent()
}
