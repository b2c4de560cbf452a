/*
 * Helper that sets a window's display-cutout layout mode on its layout parameters.
 */
package unnamed;

import android.view.WindowManager;

public abstract class WindowCutoutUtils {

  public static void setLayoutInDisplayCutoutMode(
      WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
    params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
  }
}
