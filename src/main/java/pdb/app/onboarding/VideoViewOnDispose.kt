package pdb.app.onboarding

import android.widget.VideoView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

// Stops the video playback when the effect leaves the composition; failures are ignored.
class VideoViewOnDispose(private val state: MutableState<*>) : DisposableEffectResult {
    override fun dispose() {
        // runCatching swallows any exception from stopping playback, so disposal never throws even
        // if the player is already released.
        runCatching { videoView(state).stopPlayback() }
    }
}

/** The video view that [state] holds. */
private fun videoView(state: MutableState<*>): VideoView = state.value as VideoView
