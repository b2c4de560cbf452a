package unnamed

/**
 * A list held as null, a single element, or an ArrayList once it has two or more elements.
 */
object InlineLists {
    @JvmStatic
    fun box(list: Any? = null): Any? = list

    /**
     * Adds e to the list and returns the new holder. Null becomes the single element, an ArrayList
     * is changed in place, and a single element turns into an ArrayList of two. Adding null to an
     * empty holder returns null again, so it still reads as empty.
     */
    @JvmStatic
    fun plus(list: Any?, e: Any?): Any? {
        return when (list) {
            null -> box(e)
            is java.util.ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                (list as java.util.ArrayList<Any?>).add(e)
                box(list)
            }
            else -> box(java.util.ArrayList<Any?>(4).also {
                it.add(list)
                it.add(e)
            })
        }
    }
}
