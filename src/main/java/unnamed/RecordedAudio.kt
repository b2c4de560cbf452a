package unnamed

import android.net.Uri

/** A recording the user confirmed: its file and its length in seconds. */
data class RecordedAudio(val uri: Uri, val duration: Float) : SavedRecord {
    override fun uri(): Uri = uri
    override fun duration(): Float = duration
}
