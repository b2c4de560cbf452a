/*
 * Binds the profile page layout, a ConstraintLayout root with a profile RecyclerView, a
 * SortFilterView and a total-count PBDTextView, each found by ID. Lookups run in the order
 * rvProfiles, searchFilterView, tvTotal, and the first null stops the sequence, so later views are
 * never searched for. Every inflation entry point ends in bind, which either returns a binding
 * with all fields set or throws.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SortFilterView;
import pdb.app.user.R;

public final class FragmentDatabaseProfilePageBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  public final RecyclerView rvProfiles;

  public final SortFilterView searchFilterView;

  public final PBDTextView tvTotal;

  public FragmentDatabaseProfilePageBinding(@NonNull ConstraintLayout rootView,
      RecyclerView rvProfiles, SortFilterView searchFilterView, PBDTextView tvTotal) {
    this.rootView = rootView;
    this.rvProfiles = rvProfiles;
    this.searchFilterView = searchFilterView;
    this.tvTotal = tvTotal;
  }

  public static FragmentDatabaseProfilePageBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // Inflation never attaches the view itself. The parent only supplies layout params, and
    // addView below adds the view when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_database_profile_page, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatabaseProfilePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvProfiles;
      RecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (rvProfiles == null) {
        break missingId;
      }

      id = R.id.searchFilterView;
      SortFilterView searchFilterView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterView == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      PBDTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // This runs only after all three lookups returned non-null, so a constructed binding never
      // holds a missing child.
      return new FragmentDatabaseProfilePageBinding((ConstraintLayout) rootView, rvProfiles,
          searchFilterView, tvTotal);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, and that name is what
    // the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDatabaseProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
