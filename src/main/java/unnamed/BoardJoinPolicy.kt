package unnamed

/**
 * How a board is joined from its list item: a board whose join strategy is "direct" is joined at
 * once by a queued task; any other board opens JoinBoardSheet, which shows its rules and asks for
 * a reason where the board needs approval.
 */
object BoardJoinPolicy {
    fun isDirectJoin(board: BoardState): Boolean = board.joinBoardStrategy() == "direct"
}
