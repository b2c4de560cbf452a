/*
 * Binds fragment_my_joined_community, whose root view is itself the RecyclerView, so no child
 * lookup is needed. inflate builds the view and bind only casts it; both fields end up pointing at
 * the same object.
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

public final class FragmentMyJoinedCommunityBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMyJoinedCommunityBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyJoinedCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyJoinedCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_joined_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyJoinedCommunityBinding bind(@NonNull View rootView) {
    // There is no labeled lookup block here; a null root is rejected with a NullPointerException
    // whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the root to be a RecyclerView; any other view type throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // rootView and recyclerView receive the same reference, so getRoot() and recyclerView return
    // one object.
    return new FragmentMyJoinedCommunityBinding((RecyclerView) rootView, recyclerView);
  }
}
