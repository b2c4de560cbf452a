package unnamed

/**
 * Settings of the app's distribution channel. Builds for channels other than Google Play give it
 * the provider of the store that keeps the signed-in session.
 */
object ChannelConfig {
    /** The channel this build is distributed through: Google Play unless the `pdb.channel` property names another. */
    @JvmStatic
    fun channel(): String = System.getProperty("pdb.channel") ?: "googlePlay"

    @Volatile
    private var sessionProvider: (() -> Any?)? = null

    @JvmStatic
    fun setSessionProvider(provider: () -> Any?) {
        sessionProvider = provider
    }
}
