/*
 * Wraps fragment_user_moments_tab, whose root view is itself the RecyclerView, so the same object
 * is exposed as both root and rvMoments. Inflation runs through bind, which does no child lookup
 * at all and only checks for null and casts.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pdb.app.user.R;

public final class FragmentUserMomentsTabBinding implements ViewBinding {
  /**
   * Same instance as rvMoments; both fields point at the inflated root.
   */
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView rvMoments;

  public FragmentUserMomentsTabBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView rvMoments) {
    this.root = root;
    this.rvMoments = rvMoments;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserMomentsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMomentsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_moments_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMomentsTabBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException, where casting null would pass and
    // leave a binding holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rvMoments = (RecyclerView) rootView;

    return new FragmentUserMomentsTabBinding((RecyclerView) rootView, rvMoments);
  }
}
