/*
 * Wraps a PlayerCore and forwards every MediaPlayerApi call to it, after waiting on a StartupLatch
 * that the constructor opens once the core exists. The constructor hands this wrapper to the
 * PlayerCore constructor, so the core, or any thread it notifies, can call back into the wrapper
 * while the player field is still unassigned; the wait makes such calls pause until the assignment
 * is done. Each forwarding method keeps the same two steps: block, then delegate with unchanged
 * arguments and result.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

public final class GuardedVideoSink extends PlayerBase implements MediaPlayerApi {
   /**
    * Assigned once in the constructor; reading it before the latch opens could see null, which is
    * why every method blocks first.
    */
   public final PlayerCore player;

   // Every call waits until the constructor has finished building the player.
   public final StartupLatch constructorFinished = new StartupLatch(Clock.DEFAULT);

   /**
    * The builder goes to PlayerCore untouched; this object adds only the startup wait around it.
    */
   public GuardedVideoSink(ExoPlayer.Builder config) {
      super();

      try {
         // Passing this lets the core reach the wrapper before the assignment completes.
         this.player = new PlayerCore(config, this);
      } finally {
         // Opening in finally releases waiting threads even when PlayerCore construction throws,
         // so they are not left blocked forever; the exception still reaches the caller.
         this.constructorFinished.open();
      }
   }

   @Override
   public final void setVideoSurface(Surface surface) {
      // A new forwarding method must keep this block call before touching player, or an early
      // callback could dereference a null field.
      this.constructorFinished.block();
      this.player.setVideoSurface(surface);
   }

   @Override
   public final boolean isReady() {
      this.constructorFinished.block();
      return this.player.isReady();
   }

   @Override
   public final void addListener(Player.Listener listener) {
      this.constructorFinished.block();
      this.player.addListener(listener);
   }

   @Override
   public final void setMediaInput(MediaSource input) {
      this.constructorFinished.block();
      this.player.setMediaInput(input);
   }

   @Override
   public final void removeListener(Player.Listener listener) {
      this.constructorFinished.block();
      this.player.removeListener(listener);
   }

   @Override
   public final void setAutoPlay(boolean autoPlay) {
      this.constructorFinished.block();
      this.player.setAutoPlay(autoPlay);
   }

   /**
    * Forwards all four seek arguments unchanged; this wrapper does no range or command checking of
    * its own.
    */
   @Override
   public final void seekTo(int itemIndex, long positionMs, int seekCommand, boolean repeatingCurrentItem) {
      this.constructorFinished.block();
      this.player.seekTo(itemIndex, positionMs, seekCommand, repeatingCurrentItem);
   }

   /**
    * Exposes the core's last playback error behind the same wait as the interface methods.
    */
   public final ExoPlaybackException getPlayerError() {
      this.constructorFinished.block();
      return this.player.getPlayerError();
   }

   @Override
   public final void setVolume(float volume) {
      this.constructorFinished.block();
      this.player.setVolume(volume);
   }

   @Override
   public final int getPlaybackState() {
      this.constructorFinished.block();
      return this.player.getPlaybackState();
   }

   @Override
   public final int getSuppressionReason() {
      this.constructorFinished.block();
      return this.player.getSuppressionReason();
   }

   @Override
   public final int getAdGroupIndex() {
      this.constructorFinished.block();
      return this.player.getAdGroupIndex();
   }

   @Override
   public final int getAdIndexInGroup() {
      this.constructorFinished.block();
      return this.player.getAdIndexInGroup();
   }

   @Override
   public final int getPeriodIndex() {
      this.constructorFinished.block();
      return this.player.getPeriodIndex();
   }

   @Override
   public final int getItemIndex() {
      this.constructorFinished.block();
      return this.player.getItemIndex();
   }

   @Override
   public final int getRepeatMode() {
      this.constructorFinished.block();
      return this.player.getRepeatMode();
   }

   @Override
   public final long getBufferedPosition() {
      this.constructorFinished.block();
      return this.player.getBufferedPosition();
   }

   @Override
   public final long getContentPosition() {
      this.constructorFinished.block();
      return this.player.getContentPosition();
   }

   @Override
   public final long getCurrentPosition() {
      this.constructorFinished.block();
      return this.player.getCurrentPosition();
   }

   @Override
   public final long getDuration() {
      this.constructorFinished.block();
      return this.player.getDuration();
   }

   @Override
   public final long getTotalBufferedDuration() {
      this.constructorFinished.block();
      return this.player.getTotalBufferedDuration();
   }

   @Override
   public final Timeline getTimeline() {
      this.constructorFinished.block();
      return this.player.getTimeline();
   }

   @Override
   public final Tracks getTracks() {
      this.constructorFinished.block();
      return this.player.getTracks();
   }

   @Override
   public final void prepare() {
      this.constructorFinished.block();
      this.player.prepare();
   }

   /**
    * Releasing still goes through the latch; calls made after release are forwarded to the core
    * like any other.
    */
   @Override
   public final void release() {
      this.constructorFinished.block();
      this.player.release();
   }

   @Override
   public final boolean getAutoPlay() {
      this.constructorFinished.block();
      return this.player.getAutoPlay();
   }

   @Override
   public final boolean isShuffleEnabled() {
      this.constructorFinished.block();
      return this.player.isShuffleEnabled();
   }

   @Override
   public final int getRenderMode() {
      this.constructorFinished.block();
      return this.player.getRenderMode();
   }

   @Override
   public final void stop() {
      this.constructorFinished.block();
      this.player.stop();
   }
}
