/*
 * Binds the plant picking sheet's layout (top bar, plant list and state layout) to final typed
 * fields. Either inflate overload ends in bind, which also serves a view inflated elsewhere; bind
 * looks up the three children in a fixed order and throws a NullPointerException naming the first
 * one missing.
 */
package pdb.app.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.onboarding.R;

public final class SheetPickPlantsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvPlants;

  @NonNull
  public final StateLayout stateLayout;

  public SheetPickPlantsBinding(@NonNull LinearLayout rootView, @NonNull AppTopBar appTopBar,
      @NonNull RecyclerView rvPlants, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvPlants = rvPlants;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetPickPlantsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without a container's layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetPickPlantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_pick_plants, parent, false);
    // Attaching after inflation keeps the inflated root, not the parent, as the value handed to
    // bind; parent must not be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetPickPlantsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means the lookup whose ID is held in id returned null; that ID
    // is turned into its resource name for the exception message.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvPlants;
      RecyclerView rvPlants = ViewBindings.findChildViewById(rootView, id);
      if (rvPlants == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new SheetPickPlantsBinding((LinearLayout) rootView, appTopBar, rvPlants, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
