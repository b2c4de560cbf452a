/*
 * Gives typed access to the views of the item_comment_without_profile layout that bind requires.
 * This comment row has no profile views: there is no bgProfile, ivProfileCover, ivProfileCatIcon,
 * tvProfileName or tvProfileSubCat, but it does have ivPin and tvTranslateViaGoogle. inflate
 * builds the tree and calls bind. bind looks up 13 children by id in order and throws on the first
 * one missing. The object holds only references to the found views.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.FlowLabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PronounTextView;
import pdb.app.base.wigets.ReadMoreTextView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.fundation.award.AwardFlowView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.PostGridImagesLayout;

public final class ItemCommentWithoutProfileBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; rootLayout refers to the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AwardFlowView awardFlowView;

  /**
   * A ComposeView that can host Jetpack Compose content within this view-based row.
   */
  @NonNull
  public final ComposeView bottomActions;

  @NonNull
  public final Space contentAlignLine;

  @NonNull
  public final PostGridImagesLayout imagesLayout;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final PDBImageView ivPin;

  @NonNull
  public final UserAvatarView ivUserCover;

  /**
   * Filled in bind by casting rootView, so it always equals root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ReadMoreTextView tvCommentContent;

  @NonNull
  public final PBDTextView tvDeleted;

  @NonNull
  public final PBDTextView tvTranslateViaGoogle;

  @NonNull
  public final PronounTextView tvUserExtra;

  @NonNull
  public final UsernameView tvUsername;

  @NonNull
  public final FlowLabelsView votesLabel;

  /**
   * Copies the arguments into fields without checking them. Callers that bypass bind must pass
   * views from one inflated item_comment_without_profile tree.
   */
  public ItemCommentWithoutProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AwardFlowView awardFlowView, @NonNull ComposeView bottomActions,
      @NonNull Space contentAlignLine, @NonNull PostGridImagesLayout imagesLayout,
      @NonNull ImageView ivMore, @NonNull PDBImageView ivPin, @NonNull UserAvatarView ivUserCover,
      @NonNull ConstraintLayout rootLayout, @NonNull ReadMoreTextView tvCommentContent,
      @NonNull PBDTextView tvDeleted, @NonNull PBDTextView tvTranslateViaGoogle,
      @NonNull PronounTextView tvUserExtra, @NonNull UsernameView tvUsername,
      @NonNull FlowLabelsView votesLabel) {
    this.root = rootView;
    this.awardFlowView = awardFlowView;
    this.bottomActions = bottomActions;
    this.contentAlignLine = contentAlignLine;
    this.imagesLayout = imagesLayout;
    this.ivMore = ivMore;
    this.ivPin = ivPin;
    this.ivUserCover = ivUserCover;
    this.rootLayout = rootLayout;
    this.tvCommentContent = tvCommentContent;
    this.tvDeleted = tvDeleted;
    this.tvTranslateViaGoogle = tvTranslateViaGoogle;
    this.tvUserExtra = tvUserExtra;
    this.tvUsername = tvUsername;
    this.votesLabel = votesLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommentWithoutProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the root gets layout params for the parent's type, then
   * adds it only on request. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemCommentWithoutProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_without_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentWithoutProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after an early break, it names the missing view.
    int id;
    // A failed lookup breaks out to the throw below; only a full set of 13 found views reaches the
    // return.
    missingId: {
      id = R.id.awardFlowView;
      // Searches the descendants of rootView and gives null if none has this id.
      AwardFlowView awardFlowView = ViewBindings.findChildViewById(rootView, id);
      if (awardFlowView == null) {
        break missingId;
      }

      id = R.id.bottomActions;
      ComposeView bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.contentAlignLine;
      Space contentAlignLine = ViewBindings.findChildViewById(rootView, id);
      if (contentAlignLine == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      PostGridImagesLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPin;
      PDBImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      UserAvatarView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than a lookup. It throws ClassCastException if the
      // root is not a ConstraintLayout, and runs only after the seven lookups above have
      // succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvCommentContent;
      ReadMoreTextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tvDeleted;
      PBDTextView tvDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleted == null) {
        break missingId;
      }

      id = R.id.tvTranslateViaGoogle;
      PBDTextView tvTranslateViaGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateViaGoogle == null) {
        break missingId;
      }

      id = R.id.tvUserExtra;
      PronounTextView tvUserExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvUserExtra == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      UsernameView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.votesLabel;
      FlowLabelsView votesLabel = ViewBindings.findChildViewById(rootView, id);
      if (votesLabel == null) {
        break missingId;
      }

      // Every argument is non-null here; rootView is passed both as root and as rootLayout.
      return new ItemCommentWithoutProfileBinding((ConstraintLayout) rootView, awardFlowView,
          bottomActions, contentAlignLine, imagesLayout, ivMore, ivPin, ivUserCover, rootLayout,
          tvCommentContent, tvDeleted, tvTranslateViaGoogle, tvUserExtra, tvUsername, votesLabel);
    }
    // Example: if ivPin is missing, id is still R.id.ivPin, and the message carries its full
    // package:type/entry name. Later lookups never run, so only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
