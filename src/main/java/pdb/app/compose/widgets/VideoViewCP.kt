/*
 * Embeds a platform VideoView in Compose, scales it so the video covers the box at its own aspect
 * ratio, and ties playback to a lifecycle. The view is remembered per uri and stopped when the uri
 * changes or the composable leaves. The view's measured size and the video's size feed two ratio
 * states, from which an effect derives the per-axis scale applied to the AndroidView. Lifecycle
 * callbacks pause and start playback, and completion restarts it while resumed.
 */
package pdb.app.compose.widgets

import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import unnamed.doOnPause
import unnamed.doOnStart

@Composable
fun VideoView(
    modifier: Modifier,
    uri: Uri,
    lifecycle: Lifecycle,
    initialVideoRatio: Float? = null,
    audioFocusRequest: Int = 0,
    onPrepared: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // A changed uri yields a fresh VideoView, and key(uri) below makes AndroidView run its factory
    // again with it.
    val videoView = remember(uri) {
        VideoView(context)
    }
    DisposableEffect(uri) {
        onDispose {
            // Failures while stopping are swallowed so disposal cannot throw.
            runCatching { videoView.stopPlayback() }
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Zero marks an unknown ratio; the scaling effect waits until both ratios are nonzero.
        val videoRatio = remember { mutableFloatStateOf(initialVideoRatio ?: 0f) }
        val viewRatio = remember { mutableFloatStateOf(0f) }
        val scaleX = remember { mutableFloatStateOf(1f) }
        val scaleY = remember { mutableFloatStateOf(1f) }
        // Stretch the view along one axis so the video fills it at its own aspect ratio
        LaunchedEffect(videoRatio.floatValue, viewRatio.floatValue) {
            if (videoRatio.floatValue != 0f && viewRatio.floatValue != 0f) {
                // Video 16:9 (1.78) in a square view (1.0) gives quot 1.78, so scaleX is 1.78;
                // video 9:16 (0.5625) gives scaleY of about 1.78 instead.
                val quot = videoRatio.floatValue / viewRatio.floatValue
                if (quot >= 1f) {
                    scaleX.floatValue = quot
                    scaleY.floatValue = 1f
                } else {
                    scaleX.floatValue = 1f
                    scaleY.floatValue = 1f / quot
                }
            }
        }
        key(uri) {
        AndroidView(
            modifier = Modifier
                .fillMaxSize()
                .scale(scaleX.floatValue, scaleY.floatValue)
                .align(Alignment.Center)
                .onSizeChanged { size: IntSize ->
                    if (size.width > 0 && size.height > 0) {
                        // Zero sizes are skipped so the ratio never becomes a division by zero.
                        viewRatio.floatValue = size.width.toFloat() / size.height
                    }
                },
            factory = {
                videoView.apply {
                    keepScreenOn = true
                    setVideoURI(uri)
                    setAudioFocusRequest(audioFocusRequest)
                    if (initialVideoRatio == null) {
                        // The ratio is read from the player only when no initial ratio was
                        // supplied.
                        setOnPreparedListener { mediaPlayer: MediaPlayer ->
                            videoRatio.floatValue = mediaPlayer.videoWidth.toFloat() / mediaPlayer.videoHeight
                            onPrepared?.invoke()
                        }
                    }
                    setOnCompletionListener { mediaPlayer: MediaPlayer ->
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                            runCatching { start() }.onFailure { e -> e.printStackTrace() }
                    }
                    lifecycle.doOnPause { runCatching { pause() }.onFailure { e -> e.printStackTrace() } }
                    lifecycle.doOnStart { runCatching { start() }.onFailure { e -> e.printStackTrace() } }
                }
            }
        )
        }
    }
}
