/*
 * Inflates the layout fragment_message_requests and keeps typed references to its LinearLayout
 * root, an AppTopBar, a RecyclerView and a StateLayout. Control runs from inflate into bind, which
 * checks the three children in a fixed order and only then builds the binding. A missing child
 * stops the process with a NullPointerException naming that child.
 */
package pdb.app.chat.databinding;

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
import pdb.app.chat.R;

public final class FragmentMessageRequestsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvRequests;

  @NonNull
  public final StateLayout stateLayout;

  public FragmentMessageRequestsBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull RecyclerView rvRequests,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvRequests = rvRequests;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is split from inflating: the inflater sees parent only for layout params, and
   * addView runs only when attachToParent is true, where a null parent would throw.
   */
  @NonNull
  public static FragmentMessageRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageRequestsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit; any failed lookup breaks to the throw below
    // with id still holding the id that was not found.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvRequests;
      RecyclerView rvRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvRequests == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Only reached once all three lookups returned non-null, so every field of the new binding
      // refers to a real view; the cast throws if the root is not a LinearLayout.
      return new FragmentMessageRequestsBinding((LinearLayout) rootView, appTopBar, rvRequests,
          stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
