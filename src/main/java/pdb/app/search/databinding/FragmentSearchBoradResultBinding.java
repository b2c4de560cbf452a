/*
 * Binds the fragment_search_borad_result layout, whose root is a StateLayout containing a
 * RecyclerView with id rvBoards. The root itself also serves as rootLayout, so rootView and
 * rootLayout always refer to the same object. inflate builds the tree and bind resolves the single
 * child or throws.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.StateLayout;
import pdb.app.search.R;

public final class FragmentSearchBoradResultBinding implements ViewBinding {
  @NonNull
  public final StateLayout rootView;

  @NonNull
  public final StateLayout rootLayout;

  @NonNull
  public final RecyclerView rvBoards;

  public FragmentSearchBoradResultBinding(@NonNull StateLayout rootView,
      @NonNull StateLayout rootLayout, @NonNull RecyclerView rvBoards) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.rvBoards = rvBoards;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBoradResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBoradResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind always receives the StateLayout root; adding the
    // root to parent is a separate step.
    View root = inflater.inflate(R.layout.fragment_search_borad_result, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBoradResultBinding bind(@NonNull View rootView) {
    // No lookup is needed because the root itself is used. A root that is not a StateLayout throws
    // ClassCastException here, before rvBoards is checked.
    StateLayout rootLayout = (StateLayout) rootView;

    int id = R.id.rvBoards;
    // The lookup searches below the root; the root cannot match this id.
    RecyclerView rvBoards = ViewBindings.findChildViewById(rootView, id);
    if (rvBoards == null) {
      // The numeric id is converted into its full resource name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same object is passed as both rootView and rootLayout.
    return new FragmentSearchBoradResultBinding((StateLayout) rootView, rootLayout, rvBoards);
  }
}
