/*
 * Adapts a media3 ExoPlayer to the MediaPlayerApi calls GuardedVideoSink makes, renaming where the
 * two differ: autoplay is playWhenReady, the media input is one MediaSource, the item index is the
 * current media item index and the render mode is the video scaling mode. Each method forwards at
 * once to the single player built in the constructor, so playback state, position and tracks live
 * only there. A caller sets the input and then calls prepare before playback can start, and after
 * release the player takes no more calls.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * The player behind GuardedVideoSink: media3's ExoPlayer, built from the given builder, under the
 * names the wrapper calls. Its listeners hear from the ExoPlayer itself (media3's public builder
 * takes no wrapping player).
 */
public final class PlayerCore implements MediaPlayerApi {
    private final ExoPlayer player;

    public PlayerCore(ExoPlayer.Builder builder, GuardedVideoSink wrapper) {
        // The builder is used once here: an ExoPlayer.Builder can build only one player, so one
        // builder cannot serve two cores.
        this.player = builder.build();
    }

    @Override
    public void setVideoSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    /** Ready: the player can play from where it is at once. */
    @Override
    public boolean isReady() {
        return player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void addListener(Player.Listener listener) {
        player.addListener(listener);
    }

    @Override
    public void setMediaInput(MediaSource input) {
        player.setMediaSource(input);
    }

    @Override
    public void removeListener(Player.Listener listener) {
        player.removeListener(listener);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // With true, playback starts only once the state reaches ready; false pauses without
        // leaving that state.
        player.setPlayWhenReady(autoPlay);
    }

    /**
     * The four-argument seek that takes a command belongs to BasePlayer, not to the ExoPlayer
     * interface, hence the cast, which throws ClassCastException if the built player is not a
     * BasePlayer.
     */
    @Override
    public void seekTo(int itemIndex, long positionMs, int seekCommand, boolean repeatingCurrentItem) {
        ((BasePlayer) player).seekTo(itemIndex, positionMs, seekCommand, repeatingCurrentItem);
    }

    /**
     * Null unless playback has failed; the error is cleared by the next prepare.
     */
    public ExoPlaybackException getPlayerError() {
        return player.getPlayerError();
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public int getSuppressionReason() {
        return player.getPlaybackSuppressionReason();
    }

    @Override
    public int getAdGroupIndex() {
        // C.INDEX_UNSET when no ad is playing, as is the index within the group.
        return player.getCurrentAdGroupIndex();
    }

    @Override
    public int getAdIndexInGroup() {
        return player.getCurrentAdIndexInAdGroup();
    }

    @Override
    public int getPeriodIndex() {
        return player.getCurrentPeriodIndex();
    }

    @Override
    public int getItemIndex() {
        return player.getCurrentMediaItemIndex();
    }

    @Override
    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public long getContentPosition() {
        return player.getContentPosition();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // C.TIME_UNSET while the duration is not yet known.
        return player.getDuration();
    }

    @Override
    public long getTotalBufferedDuration() {
        return player.getTotalBufferedDuration();
    }

    @Override
    public Timeline getTimeline() {
        return player.getCurrentTimeline();
    }

    @Override
    public Tracks getTracks() {
        return player.getCurrentTracks();
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean getAutoPlay() {
        return player.getPlayWhenReady();
    }

    @Override
    public boolean isShuffleEnabled() {
        return player.getShuffleModeEnabled();
    }

    /** How the video is fitted to its surface (media3's video scaling mode). */
    @Override
    public int getRenderMode() {
        return player.getVideoScalingMode();
    }

    @Override
    public void stop() {
        // Keeps the media input but returns to idle, so prepare is needed to play again; release
        // instead ends the player.
        player.stop();
    }
}
