/*
 * Holds display flags and values for a user center screen, all defaulted.
 */
package unnamed

data class UserCenterState(
    val showCommunityDisc: Boolean = false,
    val showPersonalityDisc: Boolean = false,
    val offerBgUrl: Any? = null,
    val editProfileProgressWarningLimit: Int = 0
)
