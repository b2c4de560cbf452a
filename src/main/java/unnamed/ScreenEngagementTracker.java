/*
 * Measures screen engagement with elapsedRealtime timestamps and reports it as an _e event whose
 * _et value holds the duration in ms. startTime opens the current window and lastTime marks the
 * last reported point. recordEngagement sends the event, moves startTime to now and reschedules
 * timer, an EngagementTimerTask holding this tracker.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenEngagementTracker {
   public long startTime;
   public long lastTime;
   public final DelayedTask timer;
   public final MeasurementService host;

   public ScreenEngagementTracker(MeasurementService host) {
      this.host = host;
      this.timer = new EngagementTimerTask(this, this.host.base);
      this.startTime = this.lastTime = this.host.clock().elapsedRealtime();
   }

   /**
    * Records without force, so windows under 1000 ms are dropped, then passes a second, fresh
    * clock reading to the session manager.
    */
   public static void recordEngagementNow(ScreenEngagementTracker tracker) {
      tracker.host.checkOnWorkerThread();
      tracker.recordEngagement(false, false, tracker.host.clock().elapsedRealtime());
      tracker.host.sessionManager().onEngagement(tracker.host.clock().elapsedRealtime());
   }

   public final void startTracking() {
      this.timer.cancel();
      // With the flag off both marks become 0, so the next elapsed value in recordEngagement
      // equals now itself.
      if (this.host.config().isEnabled(MeasurementFlags.engagementStartFlag)) {
         this.startTime = this.host.clock().elapsedRealtime();
      } else {
         this.startTime = 0;
      }
      this.lastTime = this.startTime;
   }

   /**
    * Returns time since lastTime and advances it: lastTime 5000 and now 8200 give 3200 and leave
    * lastTime 8200.
    */
   public final long computeDelta(long now) {
      long delta = now - this.lastTime;
      this.lastTime = now;
      return delta;
   }

   public final boolean recordEngagement(boolean force, boolean skipEvent, long now) {
      this.host.checkOnWorkerThread();
      this.host.checkInitialized();
      if (this.host.base.isActive()) {
         this.host.prefs().lastEngagementTime.set(this.host.clock().currentTimeMillis());
      }
      long elapsed = now - this.startTime;
      // Unforced windows under 1000 ms return false and leave startTime alone, so the next call
      // measures from the same start: startTime 10000, now 10600 gives 600 and is dropped.
      if (!force) {
         if (elapsed < 1000) {
            this.host.logger().verbose().log("Screen exposed for less than 1000 ms. Event not sent. time", elapsed);
            return false;
         }
      }
      // The reported value is time since lastTime, which can differ from the since-startTime value
      // checked above.
      if (!skipEvent) {
         elapsed = this.computeDelta(now);
      }
      this.host.logger().verbose().log("Recording user engagement, ms", elapsed);
      Bundle bundle = new Bundle();
      bundle.putLong("_et", elapsed);
      boolean legacyMode = this.host.config().isLegacyMode();
      EventUtils.addScreenInfo(this.host.screenTracker().currentScreen(!legacyMode), bundle, true);
      // With skipEvent, no event is logged and lastTime is untouched, yet startTime still moves
      // and the timer is rescheduled.
      if (!skipEvent) {
         this.host.eventLogger().logEvent("auto", "_e", bundle);
      }
      this.startTime = now;
      this.timer.cancel();
      // Cancelling first keeps at most one pending task, due after the flag's interval.
      this.timer.schedule((Long) MeasurementFlags.engagementInterval.get((Object) null));
      return true;
   }

   public final void stopTimer(long time) {
      this.timer.cancel();
   }

   /**
    * Setting both marks to time makes the next elapsed and delta values count from it.
    */
   public final void resetStart(long time) {
      this.host.checkOnWorkerThread();
      this.timer.cancel();
      this.startTime = time;
      this.lastTime = this.startTime;
   }
}
