package unnamed

import android.net.Uri

/** A voice recording kept by a screen, that the recording panel can show again. */
interface SavedRecord {
    fun uri(): Uri?

    /** The length in seconds. */
    fun duration(): Float

    fun isEmpty(): Boolean = uri() == null || duration() <= 0f
}
