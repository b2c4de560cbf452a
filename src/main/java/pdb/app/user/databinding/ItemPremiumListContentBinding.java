/*
 * Gives typed access to the item_premium_list_content layout: a ConstraintLayout root with an icon
 * and five text views. Inflation through either inflate method ends in bind. bind resolves the six
 * children by id in a fixed sequence and throws naming the first absent id, so a returned binding
 * never holds a null view.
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

public final class ItemPremiumListContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivIcon;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvFree;

  @NonNull
  public final PBDTextView tvFreeValue;

  @NonNull
  public final PBDTextView tvPremium;

  @NonNull
  public final PBDTextView tvPremiumValue;

  public ItemPremiumListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivIcon, @NonNull PBDTextView tvContent, @NonNull PBDTextView tvFree,
      @NonNull PBDTextView tvFreeValue, @NonNull PBDTextView tvPremium,
      @NonNull PBDTextView tvPremiumValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvFree = tvFree;
    this.tvFreeValue = tvFreeValue;
    this.tvPremium = tvPremium;
    this.tvPremiumValue = tvPremiumValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent and defers attachment to
    // the explicit addView. When attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.item_premium_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumListContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so on a break, id names exactly the view that
    // failed. For example, with tvFree and tvPremiumValue both missing, the lookups stop at tvFree
    // and later ids are never searched.
    missingId: {
      id = R.id.ivIcon;
      PDBImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFree;
      PBDTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvFreeValue;
      PBDTextView tvFreeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeValue == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      PBDTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tvPremiumValue;
      PBDTextView tvPremiumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumValue == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast rather than searched because
      // findChildViewById does not consider the root itself, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ItemPremiumListContentBinding((ConstraintLayout) rootView, ivIcon, tvContent,
          tvFree, tvFreeValue, tvPremium, tvPremiumValue);
    }
    // The int id becomes a resource name for the message, for instance package:id/tvPremium when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
