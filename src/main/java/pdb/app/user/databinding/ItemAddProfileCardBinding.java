/*
 * Binds item_add_profile_card, a ConstraintLayout card holding a BadgeView, an image placeholder
 * and three text views. The overload with a parent lets a caller such as a list adapter pass the
 * parent for layout params and false, leaving attachment to the container. bind resolves the five
 * children in order and throws on the first missing one, so a returned binding always has every
 * field set.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemAddProfileCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The binding holds the BadgeView with its own type, so no cast is needed at call sites.
   */
  @NonNull
  public final BadgeView badge;

  @NonNull
  public final PDBImageView ivHolder;

  @NonNull
  public final PBDTextView tvAdd;

  @NonNull
  public final PBDTextView tvIndicator;

  @NonNull
  public final PBDTextView tvLabel;

  public ItemAddProfileCardBinding(@NonNull ConstraintLayout root, @NonNull BadgeView badge,
      @NonNull PDBImageView ivHolder, @NonNull PBDTextView tvAdd, @NonNull PBDTextView tvIndicator,
      @NonNull PBDTextView tvLabel) {
    this.root = root;
    this.badge = badge;
    this.ivHolder = ivHolder;
    this.tvAdd = tvAdd;
    this.tvIndicator = tvIndicator;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAddProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the inflated card is attached solely by addView below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddProfileCardBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    // Worked case: if tvAdd is absent, the badge and ivHolder lookups succeed, id becomes
    // R.id.tvAdd, the null check breaks out, and the error names tvAdd; tvIndicator and tvLabel
    // are never looked up.
    missingId: {
      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.ivHolder;
      PDBImageView ivHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivHolder == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      PBDTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      PBDTextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      PBDTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new ItemAddProfileCardBinding((ConstraintLayout) rootView, badge, ivHolder, tvAdd,
          tvIndicator, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
