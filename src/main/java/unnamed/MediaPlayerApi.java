/*
 * Declares the player calls one object answers: setup (surface, listeners, media input, prepare),
 * control (auto-play, seek, volume, stop, release) and queries of state, positions, durations, ad
 * and period indices, timeline and tracks, using media3's types.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.source.MediaSource;

/** A media player's calls, as GuardedVideoSink and its PlayerCore answer them. */
public interface MediaPlayerApi {
    void setVideoSurface(Surface surface);

    boolean isReady();

    void addListener(Player.Listener listener);

    void setMediaInput(MediaSource input);

    void removeListener(Player.Listener listener);

    void setAutoPlay(boolean autoPlay);

    /**
     * Besides the item index and position in milliseconds, a seek carries an int command code and
     * whether the current item is repeating.
     */
    void seekTo(int itemIndex, long positionMs, int seekCommand, boolean repeatingCurrentItem);

    void setVolume(float volume);

    int getPlaybackState();

    int getSuppressionReason();

    int getAdGroupIndex();

    int getAdIndexInGroup();

    int getPeriodIndex();

    int getItemIndex();

    int getRepeatMode();

    long getBufferedPosition();

    long getContentPosition();

    long getCurrentPosition();

    long getDuration();

    long getTotalBufferedDuration();

    Timeline getTimeline();

    Tracks getTracks();

    void prepare();

    void release();

    boolean getAutoPlay();

    boolean isShuffleEnabled();

    int getRenderMode();

    void stop();
}
