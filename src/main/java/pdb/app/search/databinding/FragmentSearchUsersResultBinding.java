/*
 * Binds the fragment_search_users_result layout, whose FrameLayout root contains the RecyclerView
 * rvUsers. inflate creates the tree and delegates to bind, which resolves rvUsers by id and wraps
 * it with the root.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.search.R;

public final class FragmentSearchUsersResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvUsers;

  /**
   * rootContainer and rootView hold the one root view; neither is found by id.
   */
  @NonNull
  public final FrameLayout rootContainer;

  public FragmentSearchUsersResultBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvUsers, @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rvUsers = rvUsers;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchUsersResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's layout params from, so its
    // layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUsersResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_users_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUsersResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // rvUsers is the only required child; if findChildViewById returns null the block exits and
      // the exception below names rvUsers.
      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      // Cast rather than lookup: a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new FragmentSearchUsersResultBinding((FrameLayout) rootView, rvUsers, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
