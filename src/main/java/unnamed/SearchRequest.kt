package unnamed

/** A search in one of the follow lists: [keyword] and the list's [type] (0 following, 1 followers, 2 AI friends). */
data class SearchRequest(val keyword: String, val type: Int)
