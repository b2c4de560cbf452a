package unnamed

/** A media player that [NativeMediaPlayer] drives (Stream chat's NativeMediaPlayer): released when done. */
internal interface MediaPlayerController {
    fun release()
}

/**
 * The states a [MediaPlayerController]'s Android MediaPlayer passes through (Stream chat's
 * NativeMediaPlayerState), as far as its listeners and release report them.
 */
internal enum class NativeMediaPlayerState {
    PREPARED,
    PLAYBACK_COMPLETED,
    ERROR,
    END,
}
