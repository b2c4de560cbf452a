/*
 * Wraps an already-inflated view with a Switcher and two text views found by ID. The class offers
 * only bind, so the caller provides the root. A missing child makes bind throw with that child's
 * resource name.
 */
package pdb.app.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.Switcher;
import pdb.app.user.R;

public final class ViewPdbPageActionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Switcher switchStatus;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewPdbPageActionBinding(@NonNull View rootView, @NonNull Switcher switchStatus,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvTitle) {
    // Stored as a plain View, so any root type is accepted.
    this.rootView = rootView;
    this.switchStatus = switchStatus;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdbPageActionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.switchStatus;
      // findChildViewById casts the match to Switcher; a differently typed view with this ID
      // throws ClassCastException instead of giving null.
      Switcher switchStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchStatus == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so it is passed through as given.
      return new ViewPdbPageActionBinding(rootView, switchStatus, tvDesc, tvTitle);
    }
    // Lookup order is switchStatus, tvDesc, tvTitle; if switchStatus is present but tvDesc is
    // absent, tvDesc is reported and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
