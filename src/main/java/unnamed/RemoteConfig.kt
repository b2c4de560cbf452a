package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's remote settings by key. Firebase Remote Config is not part of this build, so no
 * values are fetched and every read gives the default the caller passes; set() stores a value
 * for the process.
 */
object RemoteConfig {
    private val values = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun set(key: String, value: String) {
        values[key] = value
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = values[key] ?: default

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean =
        values[key]?.toBooleanStrictOrNull() ?: default

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = values[key]?.toLongOrNull() ?: default
}
