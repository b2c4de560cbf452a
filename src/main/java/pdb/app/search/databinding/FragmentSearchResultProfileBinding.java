/*
 * Binds the fragment_search_result_profile layout: a LinearLayout root holding a MultiFiltersView,
 * a StateLayout and the RecyclerView rvProfiles. inflate builds the view tree and hands it to
 * bind, which resolves the three children in a fixed order and fails fast if any is absent, so a
 * binding returned by bind has every field set.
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

import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.filter.MultiFiltersView;
import pdb.app.search.R;

public final class FragmentSearchResultProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MultiFiltersView categoryFilters;

  @NonNull
  public final StateLayout profileStateLayout;

  @NonNull
  public final RecyclerView rvProfiles;

  /**
   * Refers to the same LinearLayout as rootView; bind fills both from the one root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public FragmentSearchResultProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MultiFiltersView categoryFilters, @NonNull StateLayout profileStateLayout,
      @NonNull RecyclerView rvProfiles, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.categoryFilters = categoryFilters;
    this.profileStateLayout = profileStateLayout;
    this.rvProfiles = rvProfiles;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root; the
    // manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run categoryFilters, profileStateLayout, rvProfiles; id is overwritten before each
    // lookup, so if profileStateLayout is absent the block exits with id holding
    // R.id.profileStateLayout and rvProfiles is never searched.
    missingId: {
      id = R.id.categoryFilters;
      MultiFiltersView categoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilters == null) {
        break missingId;
      }

      id = R.id.profileStateLayout;
      StateLayout profileStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileStateLayout == null) {
        break missingId;
      }

      id = R.id.rvProfiles;
      RecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (rvProfiles == null) {
        break missingId;
      }

      // Casting rather than looking up means a root that is not a LinearLayout throws
      // ClassCastException, not the missing-view error.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new FragmentSearchResultProfileBinding((LinearLayout) rootView, categoryFilters,
          profileStateLayout, rvProfiles, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
