/*
 * Each property returns a manifest meta-data value only when its key is present and null
 * otherwise, so an absent setting can be told apart from false, 0 or 0.0. The bundle is read once
 * at construction. A missing meta-data bundle falls back to an empty one, which makes every
 * property null.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads the session settings from the application's manifest meta-data,
 * obtained through [Context.getPackageManager].
 */
internal class SessionsMetadataConfig(context: Context) : SessionsConfigSource {

    private val metadata: Bundle =
        context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA,
        ).metaData ?: Bundle.EMPTY

    override val sessionsEnabled: Boolean?
        get() {
            return if (metadata.containsKey("firebase_sessions_enabled")) {
                metadata.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }
        }

    override val sessionRestartTimeout: Duration?
        get() {
            return if (metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
                // The stored value is whole seconds; for example, 1800 becomes a 30-minute
                // Duration.
                val timeoutSeconds = metadata.getInt("firebase_sessions_sessions_restart_timeout")
                timeoutSeconds.toDuration(DurationUnit.SECONDS)
            } else null
        }

    override val samplingRate: Double?
        get() {
            return if (metadata.containsKey("firebase_sessions_sampling_rate")) {
                metadata.getDouble("firebase_sessions_sampling_rate")
            } else null
        }

    companion object {}
}
