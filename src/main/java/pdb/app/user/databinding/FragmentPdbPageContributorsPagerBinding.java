/*
 * Binds fragment_pdb_page_contributors_pager, whose root is a StateLayout wrapping a single
 * RecyclerView named rvList. inflate creates the tree and calls bind, which finds rvList by id.
 * bind throws naming that id if rvList is absent, and otherwise casts the root to StateLayout.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class FragmentPdbPageContributorsPagerBinding implements ViewBinding {
  /**
   * The root is a StateLayout rather than the list itself, so rvList must be found as a child
   * instead of being cast from the root.
   */
  @NonNull
  public final StateLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  public FragmentPdbPageContributorsPagerBinding(@NonNull StateLayout rootView,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdbPageContributorsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdbPageContributorsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does that when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_pdb_page_contributors_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdbPageContributorsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, the error message can only ever name rvList.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root must be a StateLayout; a root of another type throws ClassCastException here,
      // after rvList was found.
      return new FragmentPdbPageContributorsPagerBinding((StateLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
