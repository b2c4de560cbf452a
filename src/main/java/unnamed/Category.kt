package unnamed

/**
 * A category: its id, its name (with translations by language code) and its images.
 */
interface Category {
    val id: String
    val name: String
    val i18n: Map<String, String>?

    fun getCatIconUrl(): String?

    fun getImageURL(): String?
}
