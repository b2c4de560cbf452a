package unnamed

/** A link found in a text: its url (scheme applied) and its range [start, end). */
data class LinkMatch(val url: String, val start: Int, val end: Int)
