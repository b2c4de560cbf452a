/*
 * Binds a sort-and-filter strip whose LinearLayout root holds a search icon and two RecyclerViews,
 * one for the main filter and one for the second. inflate builds the layout and passes it to bind,
 * which requires all three children by id and casts the root once they are found. A missing child
 * yields a NullPointerException naming its id.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;

public final class ViewSortFilterBinding implements ViewBinding {
  /**
   * This field is typed LinearLayout so getRoot exposes the narrower type; it is the same object
   * that was passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvMainFilter;

  @NonNull
  public final RecyclerView rvSecondFilter;

  public ViewSortFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearch,
      @NonNull RecyclerView rvMainFilter, @NonNull RecyclerView rvSecondFilter) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.rvMainFilter = rvMainFilter;
    this.rvSecondFilter = rvSecondFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for its layout params; the view is attached afterwards by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSortFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvMainFilter;
      RecyclerView rvMainFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvMainFilter == null) {
        break missingId;
      }

      id = R.id.rvSecondFilter;
      RecyclerView rvSecondFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondFilter == null) {
        break missingId;
      }

      // This line is reached only when ivSearch, rvMainFilter and rvSecondFilter were all found. A
      // root that is not a LinearLayout throws ClassCastException here.
      return new ViewSortFilterBinding((LinearLayout) rootView, ivSearch, rvMainFilter,
          rvSecondFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
