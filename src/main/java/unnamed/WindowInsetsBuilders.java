/*
 * Returns a new, empty WindowInsets.Builder on every call.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilders {

  public static WindowInsets.Builder createBuilder() {
    return new WindowInsets.Builder();
  }
}
