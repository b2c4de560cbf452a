package unnamed

/** A home tab's page that is told when it comes into view and when the signed-in account changed. */
interface TabPageListener {
    fun onAccountChanged()

    fun onPageShown()
}
