/*
 * Binds the fragment_push_notify_manager layout, rooted at a RelativeLayout, to a top bar, a
 * RecyclerView of options and a StateLayout. Inflation passes through bind, which throws on the
 * first ID it cannot resolve, so a constructed instance holds all three views.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class FragmentPushNotifyManagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final StateLayout stateLayout;

  public FragmentPushNotifyManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull RecyclerView rvOptions,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvOptions = rvOptions;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushNotifyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no layout params from one, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushNotifyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false with a real parent still gives the root matching layout params; addView then
    // attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_push_notify_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotifyManagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is appTopBar, rvOptions, stateLayout; only the first missing one appears in the
    // exception.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast requires the top view to be a RelativeLayout, else ClassCastException.
      return new FragmentPushNotifyManagerBinding((RelativeLayout) rootView, appTopBar, rvOptions,
          stateLayout);
    }
    // The message carries the resource name of the failed ID, converted from its number through
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
