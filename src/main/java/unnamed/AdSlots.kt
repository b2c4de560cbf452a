package unnamed

/** The steps between two ads in a list, one picked at random for each ad: AdInserter's default. */
fun defaultAdSlots(): List<Int> = listOf(7, 8, 9)

/**
 * Where a paged list stands once [count] items are loaded over all pages: EMPTY when the last page
 * came with nothing loaded at all, NO_MORE after the last page, SUCCESS while more pages follow.
 */
fun stateFor(count: Int, noMore: Boolean): LoadState = when {
    noMore && count == 0 -> LoadState.EMPTY
    noMore -> LoadState.NO_MORE
    else -> LoadState.SUCCESS
}
