/*
 * Board event naming a board, with default state and fromIndex values.
 */
package unnamed

data class JoinBoardBusEvent(
    val boardId: String,
    val state: Int = 2,
    val fromIndex: Int = -1,
) : BoardEvent()
