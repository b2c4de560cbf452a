package unnamed

/**
 * Settings of the app's distribution channel. Builds for channels other than Google Play give it
 * the provider of the store that keeps the signed-in session.
 */
object ChannelConfig {
    /** The channel this build is distributed through. */
    @JvmStatic
    fun channel(): String = "googlePlay"

    @Volatile
    private var sessionProvider: (() -> Any?)? = null

    @JvmStatic
    fun setSessionProvider(provider: () -> Any?) {
        sessionProvider = provider
    }
}
