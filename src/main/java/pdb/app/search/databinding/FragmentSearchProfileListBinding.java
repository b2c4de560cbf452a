/*
 * Holds typed references to the views of the fragment_search_profile_list layout: a LinearLayout
 * root and the RecyclerView rvProfileList. Both inflate paths end in bind, which looks up the list
 * once, so callers read fields instead of searching the tree again.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.search.R;

public final class FragmentSearchProfileListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvProfileList;

  @NonNull
  public final LinearLayout rootContainer;

  public FragmentSearchProfileListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvProfileList, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.rvProfileList = rvProfileList;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, then adds the
    // root by hand when asked; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchProfileListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rvProfileList;
      RecyclerView rvProfileList = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileList == null) {
        break missingId;
      }

      // rootContainer is the root itself, cast again rather than found by id, so it cannot be
      // missing and is the same object as rootView.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new FragmentSearchProfileListBinding((LinearLayout) rootView, rvProfileList,
          rootContainer);
    }
    // Maps the id left in id, which here can only be rvProfileList, to its resource name so the
    // exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
