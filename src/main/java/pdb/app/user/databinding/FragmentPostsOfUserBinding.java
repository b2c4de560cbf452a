/*
 * Holds typed, final references to the views of one layout: a root LinearLayout, a RecyclerView
 * and a nested ViewTotalAndSortBinding for an included sub-layout. Callers either call inflate,
 * which creates the views and passes them to bind, or hand an already inflated view to bind. bind
 * resolves every child by id and fails on the first one that is absent.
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

public final class FragmentPostsOfUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPosts;

  /**
   * Wraps the included view found under this id, so that view's own children are reached through
   * this nested binding rather than through fields of this class.
   */
  @NonNull
  public final ViewTotalAndSortBinding totalAndSort;

  public FragmentPostsOfUserBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPosts,
      @NonNull ViewTotalAndSortBinding totalAndSort) {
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
  public static FragmentPostsOfUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostsOfUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout parameters here and attaching happens on the next line; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_posts_of_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostsOfUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvPosts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.totalAndSort;
      View totalAndSort = ViewBindings.findChildViewById(rootView, id);
      if (totalAndSort == null) {
        break missingId;
      }
      ViewTotalAndSortBinding binding_totalAndSort = ViewTotalAndSortBinding.bind(totalAndSort);

      return new FragmentPostsOfUserBinding((LinearLayout) rootView, rvPosts, binding_totalAndSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
