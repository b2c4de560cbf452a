package unnamed
import unnamed.LoadState as LoadState3

/**
 * With append true, boards extend the current list rather than replace it.
 */
data class BoardsState(
    val boards: List<Board>?,
    val state: LoadState3 = LoadState3.NONE,
    val append: Boolean = false,
)
