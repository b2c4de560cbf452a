/*
 * Gives typed access to the item_pdb_page_save layout: a ConstraintLayout root with two image
 * views and three text views. Each inflate path goes through bind. bind searches the root's
 * descendants for the five ids in the order the fields are declared and throws on the first absent
 * one. The five references in a returned binding are never null.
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

public final class ItemPdbPageSaveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PDBImageView ivSave;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTimestamp;

  @NonNull
  public final PBDTextView tvUsername;

  public ItemPdbPageSaveBinding(@NonNull ConstraintLayout rootView, @NonNull PDBImageView ivCover,
      @NonNull PDBImageView ivSave, @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvTimestamp,
      @NonNull PBDTextView tvUsername) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSave = ivSave;
    this.tvDesc = tvDesc;
    this.tvTimestamp = tvTimestamp;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdbPageSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdbPageSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root parent's layout params while leaving
    // attachment to the explicit addView below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_pdb_page_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdbPageSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in a fixed order, so the order decides which id is reported when several are
    // missing. For example, if both ivSave and tvUsername are absent, the exception names ivSave.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivSave;
      PDBImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      PBDTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      PBDTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, and must be a ConstraintLayout or a
      // ClassCastException is thrown.
      return new ItemPdbPageSaveBinding((ConstraintLayout) rootView, ivCover, ivSave, tvDesc,
          tvTimestamp, tvUsername);
    }
    // getResourceName turns the int id of the failed lookup into a readable name such as
    // package:id/tvDesc for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
