package unnamed

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.io.File

/**
 * The app's one audio player (voice posts, recordings, music previews), over [MediaPlayer]. A source
 * is a url [String], a [File] or a [Uri]; the same sound in another of these forms counts as the
 * same source. [progressLiveData] reports the current source's progress (0..1, 1 when it ends).
 */
class PlayerController {
    private val handler = Handler(Looper.getMainLooper())
    private val progress = MutableLiveData(0f)
    private val loading = MutableLiveData<Any?>(null)
    private var player: MediaPlayer? = null
    private var source: Any? = null
    private var prepared = false
    private var paused = false

    private val tick = object : Runnable {
        override fun run() {
            progress.value = progress()
            if (player?.isPlaying == true) handler.postDelayed(this, 100L)
        }
    }

    /** What the player does with a source. */
    enum class TrackState { None, Loading, Playing, Paused }

    /** What the player does with [source]. */
    fun trackState(source: Any?): TrackState = when {
        !isCurrent(source) || player == null -> TrackState.None
        !prepared -> TrackState.Loading
        paused -> TrackState.Paused
        player?.isPlaying == true -> TrackState.Playing
        else -> TrackState.None
    }

    /** The source last played, as it was given. */
    val currentSource: Any? get() = source
    fun currentSource(): Any? = source

    /** The source is prepared (its duration is known). */
    val isReady: Boolean get() = prepared

    val isPlaying: Boolean get() = prepared && player?.isPlaying == true
    fun isPlaying(source: Any?): Boolean = isCurrent(source) && isPlaying
    fun isPaused(source: Any?): Boolean = isCurrent(source) && paused

    /** The position in ms, -1 when unknown. */
    val position: Long get() = if (prepared) player?.currentPosition?.toLong() ?: -1L else -1L
    fun position(): Long = position

    /** The duration in ms, -1 when unknown. */
    fun duration(): Long = if (prepared) player?.duration?.toLong() ?: -1L else -1L

    /** The progress of the current source, 0..1. */
    fun progress(): Float {
        val duration = duration()
        if (duration <= 0L) return 0f
        return (position.coerceAtLeast(0L).toFloat() / duration).coerceIn(0f, 1f)
    }

    fun progressLiveData(): LiveData<Float> = progress

    /** What the player does with a source: the source as a string ([id], also its [url]) and its [state]. */
    data class Event(val id: String?, val state: TrackState) {
        val url: String? get() = id
    }

    /** An [Event] for the current source on each change of its progress. */
    /** The source being loaded (null once it plays, fails or stops). */
    val resourceLive: LiveData<Any?> get() = loading

    fun events(): LiveData<Event> = progress.map { Event(source?.let(::key), trackState(source)) }

    fun playUrl(url: String) = play(url)
    fun playFile(file: File) = play(file)

    /** Plays [source] from the start, stopping whatever played before. */
    fun play(source: Any) {
        releasePlayer()
        this.source = source
        paused = false
        progress.value = 0f
        loading.value = source
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        mediaPlayer.setOnPreparedListener {
            if (player !== it) return@setOnPreparedListener
            prepared = true
            loading.value = null
            it.start()
            handler.post(tick)
        }
        mediaPlayer.setOnCompletionListener {
            if (player !== it) return@setOnCompletionListener
            handler.removeCallbacks(tick)
            progress.value = 1f
        }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            Logger.e("PlayerController", message = "error $what/$extra playing $source")
            if (player === mp) {
                releasePlayer()
                progress.value = 1f
            }
            true
        }
        try {
            when (source) {
                is File -> mediaPlayer.setDataSource(source.absolutePath)
                is Uri -> mediaPlayer.setDataSource(appContext, source)
                else -> mediaPlayer.setDataSource(source.toString())
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Logger.e("PlayerController", e)
            releasePlayer()
            progress.value = 1f
        }
    }

    /** Pauses [source] if it plays, resumes it if paused, else plays it. */
    fun togglePlay(source: Any) = when {
        isPlaying(source) -> pause(source)
        isPaused(source) -> resume(source)
        else -> play(source)
    }

    /** Stops whatever plays. */
    fun stopAll() = stop(source)

    fun pause(source: Any?) {
        if (!isCurrent(source)) return
        if (isPlaying) {
            player?.pause()
            paused = true
            handler.removeCallbacks(tick)
        }
    }

    fun resume(source: Any?) {
        if (!isCurrent(source) || !paused) return
        paused = false
        player?.start()
        handler.post(tick)
    }

    /** Silences [source] if it is the one playing; [unmute] gives its volume back. */
    fun mute(source: Any?) {
        if (isCurrent(source)) player?.setVolume(0f, 0f)
    }

    fun unmute(source: Any?) {
        if (isCurrent(source)) player?.setVolume(1f, 1f)
    }

    /** Stops [source] if it is the one playing; it reports the end (progress 1). */
    fun stop(source: Any?) {
        if (!isCurrent(source)) return
        releasePlayer()
        progress.value = 1f
    }

    fun release(source: Any?) {
        if (!isCurrent(source)) return
        releasePlayer()
        this.source = null
    }

    private fun releasePlayer() {
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        loading.value = null
        prepared = false
        paused = false
    }

    private fun isCurrent(other: Any?): Boolean {
        val current = source ?: return false
        return other != null && key(current) == key(other)
    }

    private fun key(source: Any): String = when (source) {
        is File -> Uri.fromFile(source).toString()
        else -> source.toString()
    }
}
