/*
 * Binds the profile-list page layout, a FrameLayout root that holds a RecyclerView and a
 * PBDTextView found by ID. bind looks up the children in a fixed order inside a labeled block, and
 * the first missing one jumps to a single error path. inflate delegates to inflateAndAttach, which
 * inflates the layout, adds it to the parent if asked, and then binds.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentDatabaseProfileListPageBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  public final RecyclerView rvProfileLists;

  public final PBDTextView tvTotal;

  public FragmentDatabaseProfileListPageBinding(@NonNull FrameLayout rootView,
      RecyclerView rvProfileLists, PBDTextView tvTotal) {
    this.rootView = rootView;
    this.rvProfileLists = rvProfileLists;
    this.tvTotal = tvTotal;
  }

  public static FragmentDatabaseProfileListPageBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_database_profile_list_page, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatabaseProfileListPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's ID. For example, if rvProfileLists
    // is found but tvTotal is not, id equals R.id.tvTotal when the throw is reached.
    missingId: {
      id = R.id.rvProfileLists;
      RecyclerView rvProfileLists = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileLists == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      PBDTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // This runs only after both children were found, and the cast assumes the layout root is a
      // FrameLayout.
      return new FragmentDatabaseProfileListPageBinding((FrameLayout) rootView, rvProfileLists,
          tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDatabaseProfileListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
