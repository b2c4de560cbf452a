/*
 * Binds a header layout whose FrameLayout root holds a divider, a SortFilterView and a total-info
 * text. inflate builds the layout and passes it to bind, which finds each child by id and wraps
 * the divider in its own ViewBgDividerBinding. bind throws a NullPointerException naming the first
 * id it cannot find.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SortFilterView;

public final class ViewTotalAndSortBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field is a nested binding rather than a View; ViewBgDividerBinding.bind builds it from
   * the view found under R.id.divider.
   */
  @NonNull
  public final ViewBgDividerBinding divider;

  /**
   * This is the root itself, cast to FrameLayout in bind, so container and rootView are the same
   * object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SortFilterView sortFilterView;

  @NonNull
  public final PBDTextView tvTotalInfo;

  public ViewTotalAndSortBinding(@NonNull FrameLayout rootView,
      @NonNull ViewBgDividerBinding divider, @NonNull FrameLayout container,
      @NonNull SortFilterView sortFilterView, @NonNull PBDTextView tvTotalInfo) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.sortFilterView = sortFilterView;
    this.tvTotalInfo = tvTotalInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTotalAndSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTotalAndSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_total_and_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTotalAndSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The divider view is checked for null before this nested bind, so a missing divider goes
      // through this class's error path with R.id.divider. Exceptions thrown inside the nested
      // bind are not caught here.
      ViewBgDividerBinding binding_divider = ViewBgDividerBinding.bind(divider);

      // The root is cast before the remaining lookups, so a root that is not a FrameLayout fails
      // with ClassCastException before sortFilterView is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.sortFilterView;
      SortFilterView sortFilterView = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterView == null) {
        break missingId;
      }

      id = R.id.tvTotalInfo;
      PBDTextView tvTotalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInfo == null) {
        break missingId;
      }

      return new ViewTotalAndSortBinding((FrameLayout) rootView, binding_divider, container,
          sortFilterView, tvTotalInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
