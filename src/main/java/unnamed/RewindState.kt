package unnamed

/**
 * The rewind sheet's content: the people already seen ([items]), those liked there ([likedIds]),
 * and whether the list is unlocked (the user is premium).
 */
data class RewindState(
    val items: List<ProfileFeed> = emptyList(),
    val likedIds: Set<String> = emptySet(),
    val unlocked: Boolean = false,
)
