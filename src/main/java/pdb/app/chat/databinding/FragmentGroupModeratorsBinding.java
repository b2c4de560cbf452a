/*
 * Inflates the layout fragment_group_moderators and keeps typed references to its LinearLayout
 * root, an AppTopBar and a RecyclerView. Both inflate overloads create the view tree and then call
 * bind, and bind is the only path here that checks the children before calling the constructor.
 * bind throws if either child id cannot be found under the root.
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
import pdb.app.chat.R;

public final class FragmentGroupModeratorsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvMembers;

  public FragmentGroupModeratorsBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull RecyclerView rvMembers) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvMembers = rvMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupModeratorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout params from it; attaching is
   * done here by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentGroupModeratorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_moderators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupModeratorsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view; with
    // appTopBar found and rvMembers absent, the message names rvMembers.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException rather than the missing-view error.
      return new FragmentGroupModeratorsBinding((LinearLayout) rootView, appTopBar, rvMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
