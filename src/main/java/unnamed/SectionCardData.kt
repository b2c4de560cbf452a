package unnamed

import pdb.app.repo.profile.ProfileCard

/**
 * One subcategory section of the discover feed: its subtitle, localized title, the profiles shown
 * under it, the subcategory it opens and its icon. The accessors are the ones SectionCardCell reads.
 */
data class SectionCardData(
    private val subtitle: String?,
    private val title: String,
    private val profiles: List<ProfileCard>,
    private val subcategoryId: String,
    private val icon: String?,
) {
    fun subtitle(): String? = subtitle
    fun title(): String = title
    fun profiles(): List<ProfileCard> = profiles
    fun subcategoryId(): String = subcategoryId
    fun icon(): String? = icon
}
