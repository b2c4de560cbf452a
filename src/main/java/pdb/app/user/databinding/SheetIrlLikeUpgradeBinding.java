/*
 * Binds the sheet_irl_like_upgrade layout, whose ConstraintLayout root holds a top bar, a
 * RecyclerView and a StateLayout. Each inflate overload hands its new root to bind. bind looks the
 * three children up in a fixed order and fails on the first one absent.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class SheetIrlLikeUpgradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final StateLayout stateLayout;

  public SheetIrlLikeUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull RecyclerView rvFilters,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvFilters = rvFilters;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetIrlLikeUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated free of any container's layout params and stays
    // detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetIrlLikeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here keeps the returned View as the inflated root, so bind receives the
    // layout itself; attaching is done by hand below.
    View root = inflater.inflate(R.layout.sheet_irl_like_upgrade, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true is not allowed, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetIrlLikeUpgradeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so the layout's top element must be
      // one.
      return new SheetIrlLikeUpgradeBinding((ConstraintLayout) rootView, appTopBar, rvFilters,
          stateLayout);
    }
    // The lookups run as appTopBar, rvFilters, stateLayout; the first null sets the name reported,
    // and later IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
