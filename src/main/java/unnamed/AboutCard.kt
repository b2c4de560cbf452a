/*
 * Holds optional profile fields, each defaulting to null, and reports whether a non-empty bio
 * exists.
 */
package unnamed

data class AboutCard(
    val coverUrl: String? = null,
    val bio: String? = null,
    val cards: List<*>? = null,
    val mbti: String? = null,
    val cardLink: String? = null
) {
    val hasBio: Boolean get() = !bio.isNullOrEmpty()
}
