/*
 * Wraps a MediaPlayer from the supplied factory, records each listener event as a state value and
 * forwards it to an optional callback.
 */
package unnamed

import android.media.MediaPlayer
import unnamed.NativeMediaPlayerState as PlayerState

internal class NativeMediaPlayer(private val playerFactory: () -> MediaPlayer) : MediaPlayerController {

    private companion object {
        private const val TAG = "Chat:NativeMediaPlayer"
    }

    private val logger = lazyPluginLogger(TAG)

    /**
     * Starts at END, the same value release leaves behind.
     */
    var state: PlayerState = PlayerState.END

    private var player: MediaPlayer? = null
    private var onCompletionCallback: (() -> Unit)? = null
    private var onErrorCallback: ((Int, Int) -> Boolean)? = null
    private var onPreparedCallback: (() -> Unit)? = null

    private val errorListener = MediaPlayer.OnErrorListener { _, what, extra ->
        state = PlayerState.ERROR
        // Returns the callback's answer, or false when none is set, meaning the error was not
        // handled.
        onErrorCallback?.invoke(what, extra) ?: false
    }

    private val preparedListener = MediaPlayer.OnPreparedListener {
        state = PlayerState.PREPARED
        onPreparedCallback?.invoke()
    }

    private val completionListener = MediaPlayer.OnCompletionListener {
        state = PlayerState.PLAYBACK_COMPLETED
        onCompletionCallback?.invoke()
    }

    private fun MediaPlayer.detachListeners(): MediaPlayer {
        this.setOnErrorListener(null)
        this.setOnPreparedListener(null)
        this.setOnCompletionListener(null)
        return this
    }

    override fun release() {
        val player = this.player ?: return
        // Detaching first keeps a late callback from overwriting END after release.
        player.detachListeners().release()
        state = PlayerState.END
        this.player = null
    }
}
