/*
 * Gives typed access to the views of the item_profile layout: a cover image, icons, a "more"
 * image, several text fields and a barrier. Either inflate method inflates the layout and forwards
 * the new root to bind. Callers that already hold the view use bind directly. bind checks each
 * required child in a fixed order and casts the root to ConstraintLayout, which is stored both as
 * rootView and as rootLayout. If a child is missing, it throws with that child's resource name, so
 * a binding never holds a null view.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ItemProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores this same object as rootLayout, so the two fields always
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView ivCatIcon;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PDBImageView ivMBTIIcon;

  @NonNull
  public final ImageView ivProfileMore;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PBDTextView tvCommentCount;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvFavoriteCount;

  @NonNull
  public final PBDTextView tvMBTI;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final PBDTextView tvXwx;

  /**
   * Stores each argument as given. Callers outside bind must pass non-null views in exactly this
   * order, since many share a type.
   */
  public ItemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull LinearLayout iconLayout, @NonNull ImageView ivCatIcon,
      @NonNull PDBImageView ivCover, @NonNull PDBImageView ivMBTIIcon,
      @NonNull ImageView ivProfileMore, @NonNull ConstraintLayout rootLayout,
      @NonNull PBDTextView tvCommentCount, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvFavoriteCount, @NonNull PBDTextView tvMBTI,
      @NonNull PBDTextView tvTitle, @NonNull PBDTextView tvXwx) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.iconLayout = iconLayout;
    this.ivCatIcon = ivCatIcon;
    this.ivCover = ivCover;
    this.ivMBTIIcon = ivMBTIIcon;
    this.ivProfileMore = ivProfileMore;
    this.rootLayout = rootLayout;
    this.tvCommentCount = tvCommentCount;
    this.tvDesc = tvDesc;
    this.tvFavoriteCount = tvFavoriteCount;
    this.tvMBTI = tvMBTI;
    this.tvTitle = tvTitle;
    this.tvXwx = tvXwx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, with no container layout params.
   */
  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true, LayoutInflater returns the parent rather
    // than this root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    // Adding is done by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first child not found. The root must be a ConstraintLayout because it is
   * cast for both root fields.
   */
  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break exits this labeled block past the return, to the throw. For example, if barrier,
    // iconLayout and ivCatIcon are found but ivCover is not, id holds R.id.ivCover and the message
    // names it.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.ivCatIcon;
      ImageView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMBTIIcon;
      PDBImageView ivMBTIIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMBTIIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileMore;
      ImageView ivProfileMore = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileMore == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException here
      // instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvCommentCount;
      PBDTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFavoriteCount;
      PBDTextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCount == null) {
        break missingId;
      }

      id = R.id.tvMBTI;
      PBDTextView tvMBTI = ViewBindings.findChildViewById(rootView, id);
      if (tvMBTI == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout id is all lowercase (tvxwx) while the field is tvXwx, so renames must keep both
      // spellings in step.
      id = R.id.tvxwx;
      PBDTextView tvXwx = ViewBindings.findChildViewById(rootView, id);
      if (tvXwx == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView, the same
      // object as rootLayout.
      return new ItemProfileBinding((ConstraintLayout) rootView, barrier, iconLayout, ivCatIcon,
          ivCover, ivMBTIIcon, ivProfileMore, rootLayout, tvCommentCount, tvDesc, tvFavoriteCount,
          tvMBTI, tvTitle, tvXwx);
    }
    // getResourceName converts the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
