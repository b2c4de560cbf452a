package unnamed

/** A page of the home screen's tabs: told when it is shown or hidden and when its tab is tapped again. */
interface HomeTabPage {
    fun onPageReselected() {}

    fun onVisibleChanged(visible: Boolean) {}

    /** Its tab was selected (HomeActivity tells the IRL and profile pages). */
    fun onTabSelected() {}
}
