/*
 * Gives typed references to the views of the sheet_graduation_year layout: an AppTopBar and a
 * Wheel3DView under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * finds both views by id and returns the binding, or throws with the name of the first id it could
 * not find.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.wheelview.Wheel3DView;
import pdb.app.user.R;

public final class SheetGraduationYearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final Wheel3DView yearWheel;

  /**
   * Keeps the two views and the root as passed, with no checks. bind is what guarantees they come
   * from the same tree.
   */
  public SheetGraduationYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull Wheel3DView yearWheel) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetGraduationYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetGraduationYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call so the binding can wrap the layout's own root. The
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_graduation_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetGraduationYearBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // appTopBar is checked first, so a layout missing both views reports appTopBar and never
    // searches for yearWheel.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.yearWheel;
      Wheel3DView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // Reached only with both views found. The root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new SheetGraduationYearBinding((ConstraintLayout) rootView, appTopBar, yearWheel);
    }
    // The failing id is mapped to its package:id/entry resource name so the exception shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
