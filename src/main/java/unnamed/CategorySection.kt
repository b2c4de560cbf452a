package unnamed

/**
 * A section header among the categories of a grid: its title, the space above it in dp (null:
 * none) and the route it opens, if any. It stands in the grid's list as a [Category].
 */
class CategorySection(
    override val name: String,
    private val topPadding: Int? = null,
    private val link: String? = null,
) : Category {
    override val id: String get() = "section:$name"
    override val i18n: Map<String, String>? get() = null

    fun topPadding(): Int? = topPadding

    fun link(): String? = link

    override fun getCatIconUrl(): String? = null

    override fun getImageURL(): String? = null

    override fun equals(other: Any?): Boolean =
        other is CategorySection && other.name == name && other.topPadding == topPadding && other.link == link

    override fun hashCode(): Int = (name.hashCode() * 31 + (topPadding ?: 0)) * 31 + link.hashCode()
}
