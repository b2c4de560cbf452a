/*
 * Tracks the gesture-driven back event for one view and supplies the theme's motion settings for
 * animating it. The constructor resolves an easing curve and three durations from the view's
 * theme, each with a built-in fallback. Callers store the current BackEventCompat through
 * updateBackProgress or setBackEvent, then take it out and clear it through cancelBackProgress or
 * consumeBackEvent.
 */
package unnamed;

import com.google.android.material.motion.MotionUtils;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.activity.BackEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.R;

public abstract class BackAnimationHelper {
  public final View view;
  public final TimeInterpolator interpolator;
  public final int mediumDuration;
  public final int shortDuration;
  public final int minDuration;
  public BackEventCompat backEvent;

  public BackAnimationHelper(View v) {
    view = v;
    Context context = v.getContext();
    // When the theme lacks the attribute, a cubic curve with control points (0,0) and (0,1) is
    // used instead.
    interpolator =
        MotionUtils.resolveThemeInterpolator(
            context,
            R.attr.motionEasingStandardDecelerateInterpolator,
            PathInterpolatorCompat.create(0, 0, 0, 1));
    // The fallback durations of 300, 150 and 100 ms apply only when the theme attributes are
    // absent.
    mediumDuration =
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
    shortDuration =
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
    minDuration =
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
  }

  public float interpolate(float backProgress) {
    return interpolator.getInterpolation(backProgress);
  }

  /* Stores the new back event and returns the previous one. */
  public BackEventCompat updateBackProgress(BackEventCompat event) {
    // A missing earlier event only logs a warning; the new event is still stored and null is
    // returned.
    if (backEvent == null) {
      Log.w("MaterialBackHelper", "Must call startBackProgress() before updateBackProgress()");
    }
    BackEventCompat previousBackEvent = backEvent;
    backEvent = event;
    return previousBackEvent;
  }

  public BackEventCompat cancelBackProgress() {
    if (backEvent == null) {
      Log.w(
          "MaterialBackHelper",
          "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
    }
    BackEventCompat backEvent = this.backEvent;
    this.backEvent = null;
    return backEvent;
  }

  /**
   * Works like cancelBackProgress without the warning, so a second call in a row returns null.
   */
  public BackEventCompat consumeBackEvent() {
    BackEventCompat backEvent = this.backEvent;
    this.backEvent = null;
    return backEvent;
  }

  public void setBackEvent(BackEventCompat backEvent) {
    this.backEvent = backEvent;
  }
}
