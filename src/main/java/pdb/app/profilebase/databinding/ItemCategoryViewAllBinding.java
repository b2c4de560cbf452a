/*
 * Binds the "view all" category item layout. inflate builds it from
 * R.layout.item_category_view_all, may add it to a parent, and passes the tree to bind. bind finds
 * a background view and two text views under a ConstraintLayout root and bundles them. If one is
 * absent, bind throws with that view's ID.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

/**
 * Layout: item_category_view_all.xml
 */
public final class ItemCategoryViewAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so only its presence is checked, not its widget type.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final PBDTextView tvAll;

  @NonNull
  public final PBDTextView tvViewAll;

  public ItemCategoryViewAllBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull PBDTextView tvAll, @NonNull PBDTextView tvViewAll) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.tvAll = tvAll;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; the optional addView below performs
    // any attaching.
    View root = inflater.inflate(R.layout.item_category_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryViewAllBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in a fixed order and stop at the first null, leaving that lookup's ID in id for
    // the error message.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.tvAll;
      PBDTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      PBDTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout at the layout root; another type throws
      // ClassCastException.
      return new ItemCategoryViewAllBinding((ConstraintLayout) rootView, bgView, tvAll, tvViewAll);
    }
    // Reached only after a failed lookup; the message carries the resource name of the ID that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
