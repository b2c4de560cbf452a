package unnamed

import android.net.Uri

/**
 * Plays story music (a track's preview URL) on the app's audio player, one track at a time: a
 * paused track resumes unless it is asked to start over.
 */
class TrackPreviewController(private val player: PlayerController) {
    fun stopPlayback(release: Boolean) {
        val source = player.currentSource() ?: return
        if (release) player.release(source) else player.stop(source)
    }

    fun play(uri: Uri, startOver: Boolean, playWhenReady: Boolean, reset: Boolean) {
        if (!playWhenReady) return
        val source = uri.toString()
        if (!startOver && !reset && player.isPaused(source)) player.resume(source) else player.play(source)
    }
}

fun getController(): TrackPreviewController = TrackPreviewController(PlayerProvider.controller)
