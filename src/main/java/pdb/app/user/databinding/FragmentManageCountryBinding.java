/*
 * Binds the small fragment_manage_country layout, a LinearLayout holding a top bar and one
 * ActionCell row. inflate builds the tree and delegates to bind. bind finds both children by id,
 * throws naming the first one that is missing, and otherwise wraps them with the root in an
 * immutable holder.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.user.R;

public final class FragmentManageCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ActionCell settingShowCountry;

  public FragmentManageCountryBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull ActionCell settingShowCountry) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.settingShowCountry = settingShowCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching
    // it; attaching, if requested, follows in the next step.
    View root = inflater.inflate(R.layout.fragment_manage_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageCountryBinding bind(@NonNull View rootView) {
    int id;
    // appTopBar is checked before settingShowCountry, so if both were missing the message would
    // name appTopBar.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.settingShowCountry;
      ActionCell settingShowCountry = ViewBindings.findChildViewById(rootView, id);
      if (settingShowCountry == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a LinearLayout.
      return new FragmentManageCountryBinding((LinearLayout) rootView, appTopBar,
          settingShowCountry);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
