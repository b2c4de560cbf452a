/*
 * Holds a screen's banner list and load state, which default to empty and NONE.
 */
package unnamed

data class MakeFriendsUIState(
    val banners: List<Any?> = listOf(),
    val state: LoadState = LoadState.NONE
)
