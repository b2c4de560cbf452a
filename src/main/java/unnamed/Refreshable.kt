package unnamed

/** A screen whose content can be reloaded from outside (a parent's refresh). */
interface Refreshable {
    fun onRefresh() {}
}
