package unnamed

/**
 * Whether the navigation bar height is known (a positive height was reported): the keyboard
 * height is only re-dispatched on insets or focus changes once it is.
 */
object FeatureFlags2 {
    @Volatile
    private var valid = false

    @JvmStatic
    fun checkValid(valid: Boolean) {
        this.valid = valid
    }

    @JvmStatic
    fun isEnabled(): Boolean = valid
}
