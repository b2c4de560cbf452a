/*
 * Declares callbacks for a host FragmentActivity, dismiss and reset actions, view clicks and a
 * float dismiss progress; applyDefaults has an empty body.
 */
package pdb.app.common.images;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface ImageActions {
  FragmentActivity getHostActivity();

  void dismiss();

  void reset();

  void onImageClick(View v);

  void setDismissProgress(float progress);

  abstract class ImageActionsDefaults {

    public static void applyDefaults(ImageActions ths) {

    }
  }
}
