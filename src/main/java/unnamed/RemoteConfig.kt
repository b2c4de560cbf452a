package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The app's remote settings by key. Firebase Remote Config is not part of this build, so no
 * values are fetched and every read gives the default the caller passes; set() stores a value
 * for the process.
 */
object RemoteConfig {
    private val values = ConcurrentHashMap<String, String>()

    /** Counts the set() calls, so configFlow emits again after each change. */
    private val version = MutableStateFlow(0)

    /** Nothing is fetched, so the defaults are ready from the start. */
    @JvmStatic
    fun isInitialized(): Boolean = true

    @JvmStatic
    fun set(key: String, value: String) {
        values[key] = value
        version.value++
    }

    /** The config now and again after each change. */
    @JvmStatic
    fun configFlow(): Flow<RemoteConfig> = version.map { this }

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

    /** The content filter switch ("contentFilterEnabled"): off unless set, or [default] when given. */
    @JvmStatic
    fun isContentFilterEnabled(default: Boolean?): Boolean = getBoolean("contentFilterEnabled", default ?: false)
}
