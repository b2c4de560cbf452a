package unnamed

/**
 * The read-more state a list keeps for its rows' rich texts: the ids of the texts the user
 * expanded, so a row bound again shows its text the way it was left. The list clears it when its
 * screen is destroyed.
 */
class RichTextOptions {
    private val expanded = HashSet<String>()

    fun isExpanded(id: String?): Boolean = id != null && id in expanded

    fun expand(id: String?) {
        if (id != null) expanded.add(id)
    }

    fun clear() = expanded.clear()
}
