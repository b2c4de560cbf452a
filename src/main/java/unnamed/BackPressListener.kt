package unnamed

/** Told when back handling of a screen is turned on or off. */
interface BackPressListener {
    fun onBackEnabledChanged(enabled: Boolean)
}
