/*
 * Binds the IRL friend filter layout: a ConstraintLayout root holding a top bar and a
 * RecyclerView. inflate funnels into bind, which finds both children by id and throws a
 * NullPointerException naming the first one missing.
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
import pdb.app.user.R;

public final class FragmentIrlFriendFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvGenders;

  /**
   * Stores the two children and the root as given; only bind verifies they are non-null.
   */
  public FragmentIrlFriendFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull RecyclerView rvGenders) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvGenders = rvGenders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIrlFriendFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIrlFriendFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only provides layout params; addView below
    // attaches it when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_irl_friend_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks appTopBar first, then rvGenders; a break leaves id on whichever was not found, and the
   * return is reached only if both exist.
   */
  @NonNull
  public static FragmentIrlFriendFilterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvGenders;
      RecyclerView rvGenders = ViewBindings.findChildViewById(rootView, id);
      if (rvGenders == null) {
        break missingId;
      }

      return new FragmentIrlFriendFilterBinding((ConstraintLayout) rootView, appTopBar, rvGenders);
    }
    // Converts that id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
