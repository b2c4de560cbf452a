/*
 * Binds the category grid cell layout: inflate creates it from R.layout.item_category_grid,
 * optionally attaches it, and calls bind. bind finds two image views and a name text view under a
 * FrameLayout root and returns them together. If one is absent, bind throws a NullPointerException
 * naming its ID.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

/**
 * Layout: item_category_grid.xml
 */
public final class ItemCategoryGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PDBImageView ivCatIcon;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvName;

  public ItemCategoryGridBinding(@NonNull FrameLayout rootView, @NonNull PDBImageView ivCatIcon,
      @NonNull PDBImageView ivCover, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.ivCatIcon = ivCatIcon;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the cell is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does it only when asked, after the parent has
    // supplied layout params.
    View root = inflater.inflate(R.layout.item_category_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryGridBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out on a null leaves the first missing ID in
    // it; later views are not searched.
    missingId: {
      id = R.id.ivCatIcon;
      PDBImageView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other type fails with
      // ClassCastException.
      return new ItemCategoryGridBinding((FrameLayout) rootView, ivCatIcon, ivCover, tvName);
    }
    // Converts the stored numeric ID to its resource name so the error says which view the layout
    // lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
