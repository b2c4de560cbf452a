/*
 * Immutable state of a nearby-users list screen: users, loading and refresh status, likes,
 * relations, chat starts and blurring.
 */
package unnamed

/**
 * With every default the screen is empty, unloaded and blurred; blurred may also be null, unlike
 * false.
 */
data class NearbyScreenState(
    val loadState: LoadState = LoadState.NONE,
    val users: List<NearbyStateHolder> = emptyList(),
    val likedUserIds: Set<String> = emptySet(),
    val relationMap: Map<String, String?> = emptyMap(),
    val isRefreshing: Boolean = false,
    val chatSource: String? = null,
    val startingChatIds: Set<String> = emptySet(),
    val emptyLocation: Boolean = false,
    val nearbyListDescriptionLink: String? = null,
    val myProfile: UserHolder? = null,
    val blurred: Boolean? = true,
    val blurredJumpLink: String? = null
)
