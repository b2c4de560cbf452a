/*
 * Gives typed references to the views of the layout_total_sort_and_list layout. Its
 * ConstraintLayout root holds a Barrier, a background view, a RecyclerView, a SortFilterView, a
 * StateLayout and a text view. Control runs from inflate to bind to the constructor, and bind
 * throws as soon as any of the six ids cannot be found. Only references are gathered here; no
 * adapter, listener or text is set.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SortFilterView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class LayoutTotalSortAndListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper, but it is still a View in the tree with its own id.
   * bind must therefore find it like the others, and a layout without it fails binding.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bg;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final SortFilterView searchFilterView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvTotal;

  /**
   * Keeps the views exactly as passed, with no checks, so callers building a binding by hand must
   * supply a matching set.
   */
  public LayoutTotalSortAndListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View bg, @NonNull RecyclerView rvResults,
      @NonNull SortFilterView searchFilterView, @NonNull StateLayout stateLayout,
      @NonNull PBDTextView tvTotal) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bg = bg;
    this.rvResults = rvResults;
    this.searchFilterView = searchFilterView;
    this.stateLayout = stateLayout;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTotalSortAndListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTotalSortAndListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. Attaching is done by the addView call below, and only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_total_sort_and_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTotalSortAndListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run barrier, bg, rvResults, searchFilterView, stateLayout, tvTotal. The first one
    // that returns null decides which id the exception names.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.searchFilterView;
      SortFilterView searchFilterView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterView == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      PBDTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only with all six views found. A root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new LayoutTotalSortAndListBinding((ConstraintLayout) rootView, barrier, bg, rvResults,
          searchFilterView, stateLayout, tvTotal);
    }
    // Uses the id left by the failing check. getResourceName gives a package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
