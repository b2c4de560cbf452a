package unnamed

/**
 * A page of the profile detail screen whose top container (sort bar, board header) follows the
 * page's tab header: shown while the header is expanded, hidden while it is collapsed.
 */
interface TopContainerController {
    fun setTopContainerVisible(visible: Boolean)
}
