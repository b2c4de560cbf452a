/*
 * Gives typed access to the hybrid screen's views: a top bar, a bridge web view and a state
 * layout, with the root frame layout exposed both as rootView and as container. inflate produces
 * the root and passes it to bind. bind resolves the three children by id in a fixed order and
 * throws a NullPointerException naming the first id that has no matching view.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smallbuer.jsbridge.core.BridgeWebView;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.common.R;

public final class ActivityPdbHybirdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final BridgeWebView bridgeWebView;

  /**
   * Refers to the same object as rootView, because bind casts the root to get it instead of
   * looking it up by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final StateLayout stateLayout;

  public ActivityPdbHybirdBinding(@NonNull FrameLayout rootView, @NonNull AppTopBar appTopBar,
      @NonNull BridgeWebView bridgeWebView, @NonNull FrameLayout container,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bridgeWebView = bridgeWebView;
    this.container = container;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdbHybirdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdbHybirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, the explicit add below
    // attaches the root and calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_pdb_hybird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdbHybirdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is appTopBar, bridgeWebView, stateLayout. If both the web view and the state
    // layout are missing, the exception names bridgeWebView.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bridgeWebView;
      BridgeWebView bridgeWebView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeWebView == null) {
        break missingId;
      }

      // Needs no id, so id still holds bridgeWebView at this point. A root that is not a
      // FrameLayout fails here with ClassCastException, not with the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      return new ActivityPdbHybirdBinding((FrameLayout) rootView, appTopBar, bridgeWebView,
          container, stateLayout);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
