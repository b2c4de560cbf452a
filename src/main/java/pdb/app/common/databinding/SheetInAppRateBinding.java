/*
 * Binds the views of the sheet_in_app_rate layout to typed final fields: a ConstraintLayout root,
 * a logo image, five star images and two text views. Both inflate methods inflate the layout and
 * end in bind, or a caller can pass an already inflated root to bind directly. bind looks up each
 * child by id in a fixed order and throws with the name of the first missing id, so every field of
 * a constructed binding is non-null.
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
public final class SheetInAppRateBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivLogo;

  @NonNull
  public final PDBImageView ivRateStar1;

  @NonNull
  public final PDBImageView ivRateStar2;

  @NonNull
  public final PDBImageView ivRateStar3;

  @NonNull
  public final PDBImageView ivRateStar4;

  @NonNull
  public final PDBImageView ivRateStar5;

  @NonNull
  public final PBDTextView tvAppName;

  @NonNull
  public final PBDTextView tvRateDesc;

  public SheetInAppRateBinding(@NonNull ConstraintLayout rootView, @NonNull PDBImageView ivLogo,
      @NonNull PDBImageView ivRateStar1, @NonNull PDBImageView ivRateStar2,
      @NonNull PDBImageView ivRateStar3, @NonNull PDBImageView ivRateStar4,
      @NonNull PDBImageView ivRateStar5, @NonNull PBDTextView tvAppName,
      @NonNull PBDTextView tvRateDesc) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivRateStar1 = ivRateStar1;
    this.ivRateStar2 = ivRateStar2;
    this.ivRateStar3 = ivRateStar3;
    this.ivRateStar4 = ivRateStar4;
    this.ivRateStar5 = ivRateStar5;
    this.tvAppName = tvAppName;
    this.tvRateDesc = tvRateDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetInAppRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetInAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards; a given parent only
    // supplies layout params during inflation. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.sheet_in_app_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetInAppRateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id at the missing view's id; e.g. if
    // ivRateStar3 is absent, id is R.id.ivRateStar3 and the later lookups are skipped.
    missingId: {
      id = R.id.ivLogo;
      PDBImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivRateStar1;
      PDBImageView ivRateStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRateStar1 == null) {
        break missingId;
      }

      id = R.id.ivRateStar2;
      PDBImageView ivRateStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRateStar2 == null) {
        break missingId;
      }

      id = R.id.ivRateStar3;
      PDBImageView ivRateStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRateStar3 == null) {
        break missingId;
      }

      id = R.id.ivRateStar4;
      PDBImageView ivRateStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRateStar4 == null) {
        break missingId;
      }

      id = R.id.ivRateStar5;
      PDBImageView ivRateStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivRateStar5 == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      PBDTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvRateDesc;
      PBDTextView tvRateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRateDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SheetInAppRateBinding((ConstraintLayout) rootView, ivLogo, ivRateStar1, ivRateStar2,
          ivRateStar3, ivRateStar4, ivRateStar5, tvAppName, tvRateDesc);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
