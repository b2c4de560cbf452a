package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

/**
 * media3's AudioSink.Listener for a listener that takes only the sink's errors: the sink's
 * position, underrun and silence-skipping events are ignored.
 */
public interface AudioSinkCallback extends AudioSink.Listener {
    @Override
    default void onPositionDiscontinuity() {
    }

    @Override
    default void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    @Override
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }
}
