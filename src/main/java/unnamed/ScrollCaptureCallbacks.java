package unnamed;

import android.view.ScrollCaptureCallback;

/**
 * Utils for implementations of the {@link ScrollCaptureCallback} interface.
 */
public abstract class ScrollCaptureCallbacks {

  /**
   * Casts the given object to a native {@link ScrollCaptureCallback}.
   */
  public static ScrollCaptureCallback toScrollCaptureCallback(
          Object platformCallback
  ) {
    // Throws ClassCastException if the object is not a ScrollCaptureCallback; null is returned as
    // null.
    return (ScrollCaptureCallback) platformCallback;
  }
}
