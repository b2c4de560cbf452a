/*
 * Immutable state holding a cover, a name and a story user id, all optional.
 */
package unnamed

data class ConnectBarState(
    val coverModel: Any? = null,
    val name: String? = null,
    val showCoverName: Boolean = false,
    val currentStoryUserId: String? = null
)
