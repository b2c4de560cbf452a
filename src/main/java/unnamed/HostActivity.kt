package unnamed

/** An activity with a bottom navigation that the pages it hosts may hide while they pick images. */
interface HostActivity {
    fun setNavigationVisible(visible: Boolean)
}
