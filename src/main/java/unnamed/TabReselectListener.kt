package unnamed

/** A page that reacts when the user taps the tab of the page already shown, e.g. by scrolling to the top. */
interface TabReselectListener {
    fun onTabReselected()
}
