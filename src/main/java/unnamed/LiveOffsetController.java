/*
 * Computes a playback speed that steers live playback toward a target live offset, with times in
 * microseconds. configure reads a LiveConfiguration for offset bounds and speed limits, and
 * updateTargetOffset then picks the working target; setTargetOffsetOverride replaces that target
 * and adjustTargetOffset raises it. updateSpeed is polled with nowUs and driftOffsetUs: it smooths
 * the observed offset, recomputes at most once a second, moves the adaptive target toward a safe
 * margin, and maps the remaining gap to a clamped speed. The time fields use
 * -9223372036854775807L, the media3 C.TIME_UNSET value, to mean unset.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem.LiveConfiguration;
import androidx.media3.common.util.Util;

public final class LiveOffsetController {
    /**
     * Step that adjustTargetOffset adds to targetLiveOffset.
     */
    public final long maxOffsetMs;
    public long maxLiveOffset;
    public long minLiveOffset;
    public float maxSpeed;
    public float minSpeed;
    /**
     * Dead zone: when nowUs is within this distance of the adaptive target, updateSpeed returns
     * exactly 1.0. It is compared in the same units as nowUs.
     */
    public final long minOffsetMs;
    /**
     * Target chosen by updateTargetOffset; while the adaptive target is above the safe offset,
     * updateSpeed does not pull it below this value.
     */
    public long currentTargetOffset;
    public long targetLiveOffset;
    /**
     * Configured target offset; while it is unset, updateSpeed returns 1.0 and changes no state.
     */
    public long minOffsetOverride;
    /**
     * Override from setTargetOffsetOverride; when set, it wins over the configured offset and is
     * not clamped.
     */
    public long targetOffsetOverride;
    public float currentSpeed;
    /**
     * Smoothed nowUs minus driftOffsetUs, together with its smoothed absolute deviation;
     * updateTargetOffset clears both whenever the target changes.
     */
    public long offsetAverage;
    public long offsetDeviation;
    /**
     * Time in elapsedRealtime milliseconds of the last full recomputation; clearing it makes the
     * next updateSpeed call recompute at once.
     */
    public long lastSpeedUpdateTime;

    public LiveOffsetController(float minPlaySpeed, float maxPlaySpeed, long initialTargetLiveOffset, float minTargetLiveOffsetRebufferRelativeChange, long minTargetLiveOffsetChange, long maxTargetLiveOffsetIncrease, float proportionalControlFactor, LoadControlConfig loadControl) {
        this.minOffsetMs = minTargetLiveOffsetChange;
        this.maxOffsetMs = maxTargetLiveOffsetIncrease;
        this.minOffsetOverride = -9223372036854775807L;
        this.targetOffsetOverride = -9223372036854775807L;
        this.minLiveOffset = -9223372036854775807L;
        this.maxLiveOffset = -9223372036854775807L;
        this.minSpeed = 0.97F;
        this.maxSpeed = 1.03F;
        this.currentSpeed = 1.0F;
        this.lastSpeedUpdateTime = -9223372036854775807L;
        this.currentTargetOffset = -9223372036854775807L;
        this.targetLiveOffset = -9223372036854775807L;
        this.offsetAverage = -9223372036854775807L;
        this.offsetDeviation = -9223372036854775807L;
    }

    // The factor argument is ignored; a fixed 0.999 weight is applied.
    public static long smoothValue(long previous, long sample, float smoothingFactor) {
        // Example: previous 1,000,000 and sample 2,000,000 give 999,000 plus about 2,000, which
        // truncates to 1,000,999.
        return (long) (previous * 0.999F + sample * 0.0009999871F);
    }

    public final float updateSpeed(long nowUs, long driftOffsetUs) {
        if (minOffsetOverride == -9223372036854775807L) {
            return 1.0F;
        } else {
            long offsetUs = (nowUs - driftOffsetUs);
            // The first sample seeds the average and sets the deviation to zero.
            if (offsetAverage == -9223372036854775807L) {
                offsetAverage = offsetUs;
                offsetDeviation = 0L;
            } else {
                // Taking the max lets the average jump at once to a larger sample, but it moves
                // toward a smaller one by only about 0.1 percent of the gap per call.
                long newOffsetAverage = Math.max(offsetUs, smoothValue(offsetAverage, offsetUs, 0.999F));
                long deviation = Math.abs(offsetUs - newOffsetAverage);
                long newOffsetDeviation = smoothValue(offsetDeviation, deviation, 0.999F);
                offsetAverage = newOffsetAverage;
                offsetDeviation = newOffsetDeviation;
            }
            // Smoothing runs on every call, but the target and speed are recomputed at most once
            // per 1000 ms; between recomputations the last speed is returned.
            if (lastSpeedUpdateTime != -9223372036854775807L) {
                if ((SystemClock.elapsedRealtime() - lastSpeedUpdateTime) < 1000L) {
                    return currentSpeed;
                }
            }
            lastSpeedUpdateTime = SystemClock.elapsedRealtime();

            // Example: an average of 4,000,000 and a deviation of 100,000 give a safe offset of
            // 4,300,000.
            long safeLiveOffsetUs = offsetAverage + (3 * offsetDeviation);

            long correctedArea;
            // When the target is above the safe offset, it is lowered by the distance one second
            // at the current and maximum speeds would cover. For example, speed 1.0 with a maximum
            // of 1.03 lowers it by 30,000. It never goes below the safe offset or
            // currentTargetOffset.
            if (targetLiveOffset > safeLiveOffsetUs) {
                long timeToRecoverUs = Util.msToUs(1000L);
                long potentialCorrectionUs = (long) ((currentSpeed - 1.0F) * timeToRecoverUs);
                long potentialCorrectionUs2 = (long) ((maxSpeed - 1.0F) * timeToRecoverUs);
                correctedArea = Math.max(safeLiveOffsetUs, Math.max(currentTargetOffset, targetLiveOffset - (potentialCorrectionUs + potentialCorrectionUs2)));
            } else {
                // Otherwise the target is raised toward the safe offset, but not past nowUs minus
                // the excess-speed distance (speed 1.02 gives about 200,000). It is never lowered,
                // and it is capped at maxLiveOffset when that is set.
                long speedAdjustmentUs = (long) (Math.max(0.0F, currentSpeed - 1.0F) / 1.0E-7F);
                correctedArea = Math.max(targetLiveOffset, Math.min(nowUs - speedAdjustmentUs, safeLiveOffsetUs));
                    if (maxLiveOffset != -9223372036854775807L && correctedArea > maxLiveOffset) {
                        correctedArea = maxLiveOffset;
                    }
            }
            targetLiveOffset = correctedArea;
            long correctedOffset = (nowUs - correctedArea);
            if (Math.abs(correctedOffset) < minOffsetMs) {
                currentSpeed = 1.0F;
            } else {
                // Proportional control: a gap of 200,000 gives 1.02, while 500,000 gives 1.05,
                // which is clamped to the default maximum of 1.03. Negative gaps slow playback the
                // same way.
                currentSpeed = Math.max(minSpeed, Math.min((correctedOffset * 1.0E-7F) + 1.0F, maxSpeed));
            }
            return currentSpeed;
        }
    }

    public final long getTargetLiveOffset() {
        return targetLiveOffset;
    }

    /**
     * Raises the adaptive target by maxOffsetMs, caps it at maxLiveOffset, and clears the
     * throttle; it does nothing while the target is unset.
     */
    public final void adjustTargetOffset() {
        if (targetLiveOffset != -9223372036854775807L) {
            targetLiveOffset += maxOffsetMs;
            long adjustedTarget = targetLiveOffset;
            long maxAllowed = maxLiveOffset;
            if (maxAllowed != -9223372036854775807L && adjustedTarget > maxAllowed) {
                targetLiveOffset = maxAllowed;
            }
            lastSpeedUpdateTime = -9223372036854775807L;
        }
    }

    /**
     * Util.msToUs keeps unset values unset, and an unset speed falls back to 0.97 or 1.03 before
     * the target is recomputed.
     */
    public final void configure(LiveConfiguration planMetadata) {
        long streamOffset = planMetadata.targetOffsetMs;
        minOffsetOverride = Util.msToUs(streamOffset);
        minLiveOffset = Util.msToUs(planMetadata.minOffsetMs);
        maxLiveOffset = Util.msToUs(planMetadata.maxOffsetMs);
        minSpeed = planMetadata.minPlaybackSpeed != C.RATE_UNSET ? planMetadata.minPlaybackSpeed : 0.97F;
        maxSpeed = planMetadata.maxPlaybackSpeed != C.RATE_UNSET ? planMetadata.maxPlaybackSpeed : 1.03F;

        updateTargetOffset();
    }

    /**
     * Stores the value as given and recomputes the target; passing the unset value falls back to
     * the configured offset.
     */
    public final void setTargetOffsetOverride(long offsetMs) {
        targetOffsetOverride = offsetMs;
        updateTargetOffset();
    }

    /**
     * Picks the target: unset if there is no configured offset, otherwise the override if it is
     * set, otherwise the configured offset clamped into the bounds. For example, 5,000,000 with a
     * minimum of 8,000,000 becomes 8,000,000.
     */
    public final void updateTargetOffset() {

        long newOffset;
        if (minOffsetOverride != -9223372036854775807L) {
            if (targetOffsetOverride != -9223372036854775807L) {
                newOffset = targetOffsetOverride;
            } else {
                newOffset = minOffsetOverride;
                if (minLiveOffset != -9223372036854775807L && newOffset < minLiveOffset) {
                    newOffset = minLiveOffset;
                }
                if (maxLiveOffset != -9223372036854775807L && newOffset > maxLiveOffset) {
                    newOffset = maxLiveOffset;
                }
            }
        }else {
            newOffset = -9223372036854775807L;
        }

        // An unchanged target keeps the smoothing history; a new target restarts the adaptive
        // target and clears the statistics and throttle.
        if (currentTargetOffset == newOffset) {
            return;
        }
        currentTargetOffset = newOffset;
        targetLiveOffset = newOffset;
        offsetAverage = -9223372036854775807L;
        offsetDeviation = -9223372036854775807L;
        lastSpeedUpdateTime = -9223372036854775807L;
    }
}
