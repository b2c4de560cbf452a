/*
 * Holds typed references to the views of the sheet_new_feature layout: a ConstraintLayout root,
 * two images and three text views. Both inflate methods inflate that layout and hand the root to
 * bind. bind resolves each child id in turn and either returns a fully populated binding or
 * throws, naming the first id it could not find.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

/**
 * @noinspection unused
 */
public final class SheetNewFeatureBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView imgFeatured;

  @NonNull
  public final PDBImageView ivFeature;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvGo;

  @NonNull
  public final PBDTextView tvTitle;

  public SheetNewFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView imgFeatured, @NonNull PDBImageView ivFeature,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvGo, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.imgFeatured = imgFeatured;
    this.ivFeature = ivFeature;
    this.tvDesc = tvDesc;
    this.tvGo = tvGo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetNewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetNewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, addView throws; with false, a parent, if any,
    // is used only for layout params.
    View root = inflater.inflate(R.layout.sheet_new_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetNewFeatureBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a failed lookup reaches the throw with
    // that id, e.g. R.id.tvGo when only tvGo is missing.
    missingId: {
      id = R.id.imgFeatured;
      PDBImageView imgFeatured = ViewBindings.findChildViewById(rootView, id);
      if (imgFeatured == null) {
        break missingId;
      }

      id = R.id.ivFeature;
      PDBImageView ivFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivFeature == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGo;
      PBDTextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast fails for a root that is not a
      // ConstraintLayout.
      return new SheetNewFeatureBinding((ConstraintLayout) rootView, imgFeatured, ivFeature, tvDesc,
          tvGo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
