package unnamed

/**
 * One page of a paged list: how many items it holds and whether the server has further pages.
 */
interface PagedData {
    fun count(): Int

    fun isNoMore(): Boolean
}
