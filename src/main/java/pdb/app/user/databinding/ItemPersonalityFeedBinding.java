/*
 * Gives typed access to the item_personality_feed layout, whose ConstraintLayout root holds icons,
 * a cover image, a bottom LinearLayout, a LabelsView and several text views. The inflate methods
 * create the tree and pass it to bind. bind looks up every child by id in declaration order and
 * aborts with an exception at the first missing one. The layoutRoot field is not a separate child:
 * bind fills it with the root itself, so layoutRoot and rootView refer to the same object. Every
 * reference in a binding returned by bind is non-null.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.LabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemPersonalityFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCommentIcon;

  @NonNull
  public final ImageView ivFeedCover;

  @NonNull
  public final ImageView ivFeedMore;

  @NonNull
  public final AppCompatImageView ivVoteIcon;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Set by bind to the very object passed as the root, so it is the same view as rootView, exposed
   * under a second name.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LabelsView mbtiLabels;

  @NonNull
  public final PBDTextView tvCommentCount;

  @NonNull
  public final PBDTextView tvFeedContent;

  @NonNull
  public final PBDTextView tvReadMore;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTimestamp;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final PBDTextView tvVoteCount;

  public ItemPersonalityFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCommentIcon, @NonNull ImageView ivFeedCover,
      @NonNull ImageView ivFeedMore, @NonNull AppCompatImageView ivVoteIcon,
      @NonNull LinearLayout layoutBottom, @NonNull ConstraintLayout layoutRoot,
      @NonNull LabelsView mbtiLabels, @NonNull PBDTextView tvCommentCount,
      @NonNull PBDTextView tvFeedContent, @NonNull PBDTextView tvReadMore,
      @NonNull PBDTextView tvSubtitle, @NonNull PBDTextView tvTimestamp,
      @NonNull PBDTextView tvTitle, @NonNull PBDTextView tvVoteCount) {
    this.rootView = rootView;
    this.ivCommentIcon = ivCommentIcon;
    this.ivFeedCover = ivFeedCover;
    this.ivFeedMore = ivFeedMore;
    this.ivVoteIcon = ivVoteIcon;
    this.layoutBottom = layoutBottom;
    this.layoutRoot = layoutRoot;
    this.mbtiLabels = mbtiLabels;
    this.tvCommentCount = tvCommentCount;
    this.tvFeedContent = tvFeedContent;
    this.tvReadMore = tvReadMore;
    this.tvSubtitle = tvSubtitle;
    this.tvTimestamp = tvTimestamp;
    this.tvTitle = tvTitle;
    this.tvVoteCount = tvVoteCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalityFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params from parent without attaching
    // it. The addView below attaches it only when requested, and a null parent there throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_personality_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalityFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twelve lookups run in a fixed order, and the first null decides the reported id. For
    // example, if both ivFeedCover and tvTitle are absent, the message names ivFeedCover, because
    // the check at ivFeedCover breaks out before tvTitle is searched.
    missingId: {
      id = R.id.ivCommentIcon;
      AppCompatImageView ivCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.ivFeedCover;
      ImageView ivFeedCover = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedCover == null) {
        break missingId;
      }

      id = R.id.ivFeedMore;
      ImageView ivFeedMore = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedMore == null) {
        break missingId;
      }

      id = R.id.ivVoteIcon;
      AppCompatImageView ivVoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteIcon == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by cast
      // instead. That is why this step needs no null check and leaves id unchanged. A root that is
      // not a ConstraintLayout throws ClassCastException here, before the remaining lookups.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.mbtiLabels;
      LabelsView mbtiLabels = ViewBindings.findChildViewById(rootView, id);
      if (mbtiLabels == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      PBDTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvFeedContent;
      PBDTextView tvFeedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedContent == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      PBDTextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      PBDTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      PBDTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoteCount;
      PBDTextView tvVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root cast again for rootView.
      // Swapping two same-typed arguments, such as the PBDTextViews, would compile but bind the
      // wrong views.
      return new ItemPersonalityFeedBinding((ConstraintLayout) rootView, ivCommentIcon, ivFeedCover,
          ivFeedMore, ivVoteIcon, layoutBottom, layoutRoot, mbtiLabels, tvCommentCount,
          tvFeedContent, tvReadMore, tvSubtitle, tvTimestamp, tvTitle, tvVoteCount);
    }
    // id holds the last value assigned before the failing check. For example, a missing
    // tvVoteCount yields a message ending in a name like package:id/tvVoteCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
