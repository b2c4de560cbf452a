/*
 * Binds fragment_post_replies_of_user, a LinearLayout holding a posts RecyclerView and an included
 * total-and-sort layout. inflate builds the tree and delegates to bind. bind finds rvPosts, then
 * finds the included root and wraps it in a ViewTotalAndSortBinding from the base module. It
 * throws naming the first missing direct child.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.databinding.ViewTotalAndSortBinding;
import pdb.app.user.R;

public final class FragmentPostRepliesOfUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPosts;

  /**
   * totalAndSort is a nested binding, so its header views are reached through its own fields.
   */
  @NonNull
  public final ViewTotalAndSortBinding totalAndSort;

  public FragmentPostRepliesOfUserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPosts, @NonNull ViewTotalAndSortBinding totalAndSort) {
    this.rootView = rootView;
    this.rvPosts = rvPosts;
    this.totalAndSort = totalAndSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostRepliesOfUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostRepliesOfUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the caller's attachToParent flag decides whether addView
    // follows, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_replies_of_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostRepliesOfUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvPosts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      // If rvPosts is missing, this lookup is never reached and the message names rvPosts.
      id = R.id.totalAndSort;
      View totalAndSort = ViewBindings.findChildViewById(rootView, id);
      if (totalAndSort == null) {
        break missingId;
      }
      // The included root is handed to the nested binding's bind, which resolves its own children;
      // this method only checks that the root exists.
      ViewTotalAndSortBinding binding_totalAndSort = ViewTotalAndSortBinding.bind(totalAndSort);

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentPostRepliesOfUserBinding((LinearLayout) rootView, rvPosts,
          binding_totalAndSort);
    }
    // The id here is always one of the two direct lookups above, rvPosts or totalAndSort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
