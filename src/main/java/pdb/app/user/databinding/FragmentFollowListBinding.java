/*
 * Binds a layout whose root is itself the follow-list RecyclerView, so bind does no ID lookup and
 * both fields point at the same RecyclerView instance. The inflation helpers inflate the layout,
 * add it to the parent when asked, and pass the root to bind.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pdb.app.user.R;

public final class FragmentFollowListBinding implements ViewBinding {

  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView followList;

  public FragmentFollowListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView followList) {
    this.rootView = rootView;
    this.followList = followList;
  }

  public static FragmentFollowListBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_list, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException, and the cast in the next
    // statement repeats the same check.
    RecyclerView followList = (RecyclerView) rootView;

    return new FragmentFollowListBinding((RecyclerView) rootView, followList);
  }

  @NonNull
  public static FragmentFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
