/*
 * Provides a Category whose default id is ViewAllCategory and default name is Hobbies, with no
 * images by default.
 */
package unnamed

data class ViewAllCategory(
    override val id: String = "ViewAllCategory",
    override val name: String = "Hobbies",
    private val imageURL: String? = null,
    private val catIconUrl: String? = null,
    override val i18n: Map<String, String>? = null
): Category {
    /**
     * Exposes the private URL field, which stays null unless one is passed in.
     */
    override fun getImageURL(): String? = imageURL

    override fun getCatIconUrl(): String? = catIconUrl
}
