/*
 * Callback contract for overlay events: errors with a code, message and number, info updates with
 * closing and visibility state, visibility changes, shown events and results.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzc;

public interface OverlayListener {
  void onOverlayError(String errorCode, String errorMessage, int errorNumber);

  void onOverlayInfo(zzc overlayInfo, boolean isClosing, boolean isVisible);

  void onOverlayChanged(boolean isOverlayVisible, int width, boolean isBackgroundVisible);

  void onOverlayShown(boolean isVisible, int numberOfFrames, String callingPackageName, boolean isMuted, boolean hasFocus);


  void onOverlayResult(boolean isFullScreen, int width, String height, String alignment, boolean autoClose);

}
