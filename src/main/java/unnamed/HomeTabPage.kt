package unnamed

/** A page of the home screen's tabs: told when it is shown or hidden and when its tab is tapped again. */
interface HomeTabPage {
    fun onPageReselected() {}

    fun onVisibleChanged(visible: Boolean) {}
}
