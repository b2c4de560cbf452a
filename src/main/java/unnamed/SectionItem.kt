package unnamed

/** A section title row among the profile rows; content is the title shown. */
data class SectionItem(val content: CharSequence) : ProfileItem {
    override fun id(): String = "section:$content"
}
