/*
 * Wraps the birth confirm fragment's layout, exposing its top bar and 3D wheel view under a linear
 * layout root. inflate leads into bind, which finds both views by id and throws a
 * NullPointerException naming whichever one is missing first.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.wheelview.Wheel3DView;
import pdb.app.common.R;

public final class FragmentBirthConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final Wheel3DView birthWheel;

  /**
   * Performs no null checks. bind ensures both views exist before it calls this constructor.
   */
  public FragmentBirthConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull Wheel3DView birthWheel) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.birthWheel = birthWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so only layout params come from it. Attaching
    // happens in the explicit add below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_birth_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthConfirmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // appTopBar is checked before birthWheel, so if both are absent the message names appTopBar.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.birthWheel;
      Wheel3DView birthWheel = ViewBindings.findChildViewById(rootView, id);
      if (birthWheel == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      return new FragmentBirthConfirmBinding((LinearLayout) rootView, appTopBar, birthWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
