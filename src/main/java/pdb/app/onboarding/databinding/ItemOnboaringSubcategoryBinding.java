/*
 * Binds the subcategory item layout, a RatioFrameLayout holding a cover image and a checked-state
 * image, to final typed fields. inflate feeds bind, which resolves both images in order and throws
 * for the first one it cannot find, naming it by resource name.
 */
package pdb.app.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.RatioFrameLayout;
import pdb.app.onboarding.R;

public final class ItemOnboaringSubcategoryBinding implements ViewBinding {
  @NonNull
  public final RatioFrameLayout rootView;

  @NonNull
  public final PDBImageView ivChecked;

  @NonNull
  public final PDBImageView ivCover;

  public ItemOnboaringSubcategoryBinding(@NonNull RatioFrameLayout rootView,
      @NonNull PDBImageView ivChecked, @NonNull PDBImageView ivCover) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboaringSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboaringSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take its layout params from that
    // parent, while addView attaches it only when asked.
    View root = inflater.inflate(R.layout.item_onboaring_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboaringSubcategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw after this block reports whichever view caused
    // the break; if ivChecked is found but ivCover is not, the reported name is that of
    // R.id.ivCover.
    missingId: {
      id = R.id.ivChecked;
      PDBImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RatioFrameLayout.
      return new ItemOnboaringSubcategoryBinding((RatioFrameLayout) rootView, ivChecked, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
