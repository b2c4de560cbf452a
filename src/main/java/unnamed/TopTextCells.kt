package unnamed

/** A section label of the top search results list. */
data class TopLabel(val content: String) : TopCell {
    override val viewType: Int get() = Int.MAX_VALUE
}

/** A recommended keyword of the top search results list (view type 7). */
data class TopKeyword(val keyword: String) : TopCell {
    override val viewType: Int get() = 7
}
