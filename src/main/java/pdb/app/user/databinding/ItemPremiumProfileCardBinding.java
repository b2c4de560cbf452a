/*
 * Gives typed access to the item_premium_profile_card layout, a ConstraintLayout root with two
 * image views and two text views. The inflate methods build the tree and delegate to bind. bind
 * finds the four children by id in order and throws at the first missing one. A returned binding
 * holds non-null references to all of them.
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
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemPremiumProfileCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivHolder;

  @NonNull
  public final PDBImageView ivWingText;

  @NonNull
  public final PBDTextView tvAdd;

  @NonNull
  public final PBDTextView tvIndicator;

  public ItemPremiumProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivHolder, @NonNull PDBImageView ivWingText,
      @NonNull PBDTextView tvAdd, @NonNull PBDTextView tvIndicator) {
    this.rootView = rootView;
    this.ivHolder = ivHolder;
    this.ivWingText = ivWingText;
    this.tvAdd = tvAdd;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only through the addView below. That
    // call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_premium_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumProfileCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of checks sets which id gets reported. For example, if ivWingText and tvIndicator
    // are both missing, the exception names ivWingText.
    missingId: {
      id = R.id.ivHolder;
      PDBImageView ivHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivHolder == null) {
        break missingId;
      }

      id = R.id.ivWingText;
      PDBImageView ivWingText = ViewBindings.findChildViewById(rootView, id);
      if (ivWingText == null) {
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

      // All four lookups have succeeded here. The cast requires the inflated root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new ItemPremiumProfileCardBinding((ConstraintLayout) rootView, ivHolder, ivWingText,
          tvAdd, tvIndicator);
    }
    // getResourceName converts the id of the failed lookup into a readable name such as
    // package:id/tvAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
