/*
 * Wraps a MediaPeriod so that callers see positions shifted by offsetUs. Each position passed in
 * is reduced by the offset before it reaches the wrapped period, and each position coming back is
 * increased by it. Sample streams are wrapped in OffsetSampleStream in the same way. The wrapper
 * registers itself as the inner period's callback, so prepared and load-request events reach the
 * outer callback with this wrapper as their source. prepare must come first, since it is the only
 * place callback is set.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import java.io.IOException;

public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriod.Callback {

  public final MediaPeriod mediaPeriod;
  public final long offsetUs;

  /**
   * This is null until prepare; the callback methods below rely on it being set.
   */
  public MediaPeriod.Callback callback;

  /**
   * Creates {@link MediaPeriod} with the given start offset.
   *
   * @param mediaPeriod The media period to wrap.
   * @param offsetUs The offset to add, in microseconds.
   */
  public OffsetMediaPeriod(MediaPeriod mediaPeriod, long offsetUs) {
    this.mediaPeriod = mediaPeriod;
    this.offsetUs = offsetUs;
  }

  /**
   * Returns the wrapped media period.
   */
  public MediaPeriod getWrappedPeriod() {
    return mediaPeriod;
  }

  // MediaPeriod implementation.

  @Override
  public void prepare(MediaPeriod.Callback callback, long positionUs) {
    this.callback = callback;
    // Example: with offsetUs 1000000, outer position 5000000 reaches the wrapped period as
    // 4000000.
    mediaPeriod.prepare(this, positionUs - offsetUs);
  }

  @Override
  public void maybeThrowPrepareError() throws IOException {
    mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public long selectTracks(
          ExoTrackSelection[] selections,
          boolean[] mayRetainStreamFlags,
          SampleStream[] streams,
          boolean[] streamResetFlags,
          long positionUs) {

    // Non-null entries are cast to OffsetSampleStream, which holds because this method only writes
    // such wrappers back into streams.
    SampleStream[] childStreams = new SampleStream[streams.length];
    for (int i = 0; i < streams.length; i++) {
      OffsetSampleStream sampleStream = (OffsetSampleStream) streams[i];
      childStreams[i] = sampleStream != null ? sampleStream.getWrappedStream() : null;
    }

    long result = mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams,
            streamResetFlags, positionUs - offsetUs);

    // An existing wrapper is kept when it still wraps the same inner stream, so the caller sees
    // the same object; a wrapper is created only for a new or changed stream.
    for (int i = 0; i < streams.length; i++) {
      if (childStreams[i] == null) {
        streams[i] = null;
      } else if (streams[i] == null || ((OffsetSampleStream) streams[i]).getWrappedStream()
              != childStreams[i]) {
        streams[i] = new OffsetSampleStream(childStreams[i], offsetUs);
      }
    }
    // The inner result is in the inner timeline; 4000000 returns as 5000000 with the offset above.
    return result + offsetUs;
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    mediaPeriod.reevaluateBuffer(positionUs - offsetUs);
  }

  @Override
  public void discardBuffer(long positionUs, boolean toKeyframe) {
    mediaPeriod.discardBuffer(positionUs - offsetUs, toKeyframe);
  }

  @Override
  public long readDiscontinuity() {
    long discontinuityPositionUs = mediaPeriod.readDiscontinuity();
    // This sentinel is returned unchanged, because adding the offset would turn it into an
    // ordinary position.
    return discontinuityPositionUs == -9223372036854775807L
            ? -9223372036854775807L : (discontinuityPositionUs + offsetUs);
  }

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
    // Long.MIN_VALUE is passed through unshifted for the same reason.
    return bufferedPositionUs == Long.MIN_VALUE
            ? Long.MIN_VALUE : (bufferedPositionUs + offsetUs);
  }

  @Override
  public long getNextLoadPositionUs() {
    long loadPositionUs = mediaPeriod.getNextLoadPositionUs();
    return loadPositionUs == Long.MIN_VALUE
            ? Long.MIN_VALUE : (loadPositionUs + offsetUs);
  }

  @Override
  public long seekToUs(long positionUs) {
    // The seek target is shifted in, and the position actually reached is shifted back out.
    return mediaPeriod.seekToUs(positionUs - offsetUs) + offsetUs;
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    return mediaPeriod.getAdjustedSeekPositionUs(positionUs - offsetUs, seekParameters) + offsetUs;
  }

  @Override
  public boolean isLoading() {
    return mediaPeriod.isLoading();
  }

  @Override
  public boolean continueLoading(LoadingInfo loadingInfo) {
    // buildUpon copies the other fields of loadingInfo and replaces only the playback position,
    // which moves into the inner timeline.
    return mediaPeriod.continueLoading(
            loadingInfo.buildUpon().setPlaybackPositionUs(loadingInfo.playbackPositionUs - offsetUs)
                  .build());
  }

  @Override
  public void onContinueLoadingRequested(MediaPeriod source) {
    // The wrapper is reported as the source instead of the inner period, so the outer callback
    // only sees this object.
    callback.onContinueLoadingRequested(this);
  }

  @Override
  public void onPrepared(MediaPeriod mediaPeriod) {
    callback.onPrepared(this);
  }
}
