package unnamed

import android.util.Log
import com.tencent.mmkv.MMKV

/**
 * Settings of this build of the app (the Google Play release): the level of the log file, whether
 * ads run, the web site's host and the store that keeps the signed-in session.
 */
object AppConfig {
    private const val WEB_HOST = "https://www.personality-database.com"

    /** Lowest priority written to the log file (FileLogger): debug and above; 0 would turn it off. */
    @JvmStatic
    fun logDir(): Int = Log.DEBUG

    /** The release build shows ads, so the ad SDK is set up at start. */
    @JvmStatic
    fun isAdFree(): Boolean = false

    /** A release build never runs as an ad test device. */
    @JvmStatic
    fun isTestDevice(): Boolean = false

    /** The key-value store that keeps the signed-in session (user id, tokens). */
    @JvmStatic
    fun sessionStore(): MMKV = MmkvStore.INSTANCE.store

    /** The web site's address, without a trailing slash. */
    @JvmStatic
    fun webHost(): String = WEB_HOST

    /** Whether the web site is served from the community host (www.pdbcommunity.com). */
    @JvmStatic
    fun isCommunityHost(): Boolean = WEB_HOST.contains("pdbcommunity.com")

    /** The route a long press on the version opens: none in a release build. */
    @JvmStatic
    fun routeScheme(): String? = null
}
