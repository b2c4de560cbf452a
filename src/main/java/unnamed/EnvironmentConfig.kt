package unnamed

/**
 * The server environment the app talks to, chosen once at start (App, off the main thread):
 * production, or the canary environment of canary builds.
 */
object EnvironmentConfig {
    @Volatile
    private var canary = false

    @JvmStatic
    fun setup(isCanary: Boolean) {
        canary = isCanary
    }
}
