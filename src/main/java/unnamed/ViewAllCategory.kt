package unnamed

/**
 * Defaults describe a fixed entry whose id is the literal "ViewAllCategory", not a backend value.
 */
data class ViewAllCategory(
    override val id: String = "ViewAllCategory",
    override val name: String = "Hobbies",
    override val imageURL: String? = null,
    override val catIconUrl: String? = null,
    override val i18n: Map<*, *>? = null
): Category
