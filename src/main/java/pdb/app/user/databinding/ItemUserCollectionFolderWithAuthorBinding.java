/*
 * Binds the item_user_collection_folder_with_author layout. It has the same ConstraintLayout
 * children as the plain folder item (divider, dot and three text views) plus a cover image in
 * ivCover. inflate builds the tree and calls bind, which checks all six children by ID in
 * declaration order and throws naming the first one missing.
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

public final class ItemUserCollectionFolderWithAuthorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dot;

  /**
   * This is the only view this binding has beyond the plain folder item. A layout without it fails
   * bind even if every other child exists.
   */
  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvCountInfo;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvName;

  public ItemUserCollectionFolderWithAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dot, @NonNull PDBImageView ivCover,
      @NonNull PBDTextView tvCountInfo, @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.dot = dot;
    this.ivCover = ivCover;
    this.tvCountInfo = tvCountInfo;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCollectionFolderWithAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCollectionFolderWithAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params. Attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_collection_folder_with_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCollectionFolderWithAuthorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so after a break id names the failed child. For
      // example, with ivCover and tvName both absent, ivCover is reported because it is checked
      // third and tvName last.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCountInfo;
      PBDTextView tvCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCountInfo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all six
      // children were found.
      return new ItemUserCollectionFolderWithAuthorBinding((ConstraintLayout) rootView, divider,
          dot, ivCover, tvCountInfo, tvDesc, tvName);
    }
    // id holds the first missing ID, resolved by getResourceName into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
