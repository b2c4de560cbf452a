/*
 * Binds the view_irl_reply_type_picker layout, a LinearLayout root with thirteen children found by
 * ID. Three name prefixes, Boom, Normal and Super, each have a BackdropVisualEffectLinearLayout
 * background, a check image and two text views, plus one shared description text. inflate creates
 * the root and passes it to bind. bind resolves every child in a fixed order and throws at the
 * first absent one.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.view.BackdropVisualEffectLinearLayout;
import pdb.app.user.R;

public final class ViewIrlReplyTypePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The three bg fields share one type and differ only by prefix, so a mix-up between them is not
   * caught by the compiler.
   */
  @NonNull
  public final BackdropVisualEffectLinearLayout bgTypeBoom;

  @NonNull
  public final BackdropVisualEffectLinearLayout bgTypeNormal;

  @NonNull
  public final BackdropVisualEffectLinearLayout bgTypeSuper;

  @NonNull
  public final PDBImageView ivBoomCheck;

  @NonNull
  public final PDBImageView ivNormalCheck;

  @NonNull
  public final PDBImageView ivSuperCheck;

  /**
   * The six emoji and text fields form three prefix pairs with no other link between them in this
   * class; the maintainer keeps each pair matched by name.
   */
  @NonNull
  public final PBDTextView tvBoomEmoji;

  @NonNull
  public final PBDTextView tvBoomText;

  @NonNull
  public final PBDTextView tvNormalEmoji;

  @NonNull
  public final PBDTextView tvNormalText;

  @NonNull
  public final PBDTextView tvSuperEmoji;

  @NonNull
  public final PBDTextView tvSuperText;

  @NonNull
  public final PBDTextView tvTypeDesc;

  /**
   * Parameters follow the order of the field declarations; all thirteen are PDBImageView,
   * PBDTextView or BackdropVisualEffectLinearLayout after the root, so several adjacent arguments
   * have the same type.
   */
  public ViewIrlReplyTypePickerBinding(@NonNull LinearLayout rootView,
      @NonNull BackdropVisualEffectLinearLayout bgTypeBoom,
      @NonNull BackdropVisualEffectLinearLayout bgTypeNormal,
      @NonNull BackdropVisualEffectLinearLayout bgTypeSuper, @NonNull PDBImageView ivBoomCheck,
      @NonNull PDBImageView ivNormalCheck, @NonNull PDBImageView ivSuperCheck,
      @NonNull PBDTextView tvBoomEmoji, @NonNull PBDTextView tvBoomText,
      @NonNull PBDTextView tvNormalEmoji, @NonNull PBDTextView tvNormalText,
      @NonNull PBDTextView tvSuperEmoji, @NonNull PBDTextView tvSuperText,
      @NonNull PBDTextView tvTypeDesc) {
    this.rootView = rootView;
    this.bgTypeBoom = bgTypeBoom;
    this.bgTypeNormal = bgTypeNormal;
    this.bgTypeSuper = bgTypeSuper;
    this.ivBoomCheck = ivBoomCheck;
    this.ivNormalCheck = ivNormalCheck;
    this.ivSuperCheck = ivSuperCheck;
    this.tvBoomEmoji = tvBoomEmoji;
    this.tvBoomText = tvBoomText;
    this.tvNormalEmoji = tvNormalEmoji;
    this.tvNormalText = tvNormalText;
    this.tvSuperEmoji = tvSuperEmoji;
    this.tvSuperText = tvSuperText;
    this.tvTypeDesc = tvTypeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIrlReplyTypePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIrlReplyTypePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the LinearLayout root; a supplied parent only
    // provides its layout params here.
    View root = inflater.inflate(R.layout.view_irl_reply_type_picker, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIrlReplyTypePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The lookups run grouped by kind, backgrounds, then checks, then emoji and text, then the
      // description, rather than grouped by prefix.
      id = R.id.bgTypeBoom;
      // A view with this ID that is not a BackdropVisualEffectLinearLayout throws
      // ClassCastException at this assignment instead of returning null.
      BackdropVisualEffectLinearLayout bgTypeBoom = ViewBindings.findChildViewById(rootView, id);
      if (bgTypeBoom == null) {
        break missingId;
      }

      id = R.id.bgTypeNormal;
      BackdropVisualEffectLinearLayout bgTypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (bgTypeNormal == null) {
        break missingId;
      }

      id = R.id.bgTypeSuper;
      BackdropVisualEffectLinearLayout bgTypeSuper = ViewBindings.findChildViewById(rootView, id);
      if (bgTypeSuper == null) {
        break missingId;
      }

      id = R.id.ivBoomCheck;
      PDBImageView ivBoomCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivBoomCheck == null) {
        break missingId;
      }

      id = R.id.ivNormalCheck;
      PDBImageView ivNormalCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalCheck == null) {
        break missingId;
      }

      id = R.id.ivSuperCheck;
      PDBImageView ivSuperCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperCheck == null) {
        break missingId;
      }

      id = R.id.tvBoomEmoji;
      PBDTextView tvBoomEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvBoomEmoji == null) {
        break missingId;
      }

      id = R.id.tvBoomText;
      PBDTextView tvBoomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBoomText == null) {
        break missingId;
      }

      id = R.id.tvNormalEmoji;
      PBDTextView tvNormalEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalEmoji == null) {
        break missingId;
      }

      id = R.id.tvNormalText;
      PBDTextView tvNormalText = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalText == null) {
        break missingId;
      }

      id = R.id.tvSuperEmoji;
      PBDTextView tvSuperEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperEmoji == null) {
        break missingId;
      }

      id = R.id.tvSuperText;
      PBDTextView tvSuperText = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperText == null) {
        break missingId;
      }

      id = R.id.tvTypeDesc;
      PBDTextView tvTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDesc == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups are non-null; the root must be a LinearLayout for
      // the unchecked cast.
      return new ViewIrlReplyTypePickerBinding((LinearLayout) rootView, bgTypeBoom, bgTypeNormal,
          bgTypeSuper, ivBoomCheck, ivNormalCheck, ivSuperCheck, tvBoomEmoji, tvBoomText,
          tvNormalEmoji, tvNormalText, tvSuperEmoji, tvSuperText, tvTypeDesc);
    }
    // The reported name is the first null in lookup order; with bgTypeSuper and tvTypeDesc both
    // absent, bgTypeSuper is named and the remaining ten IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
