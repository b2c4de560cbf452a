package unnamed

/**
 * Builds read-only string lists.
 */
object StringLists {
    @JvmStatic
    fun of(vararg items: String): List<String> = items.toList()
}
