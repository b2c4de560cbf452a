package unnamed

import kotlin.time.Duration

/** A source of the sessions settings; a null value means that this source doesn't set it. */
internal interface SessionsConfigSource {
    val sessionsEnabled: Boolean?

    val sessionRestartTimeout: Duration?

    val samplingRate: Double?
}
