/*
 * Gives typed access to the views of the item_comment_reply layout that bind requires. inflate
 * builds the tree from R.layout.item_comment_reply and passes the root to bind. bind finds 19
 * children by id in a fixed order and builds the binding only if all of them are present;
 * otherwise it throws, naming the first missing one. Compared with ItemCommentBinding, this set
 * adds awardFlowView, imagesLayout, postAudioView, summaryReplyView and tvQuote. It has no
 * bottomBarrier, ivComment, tvCommentCount, tvReadMore, tvTranslateViaGoogle or votesView, and its
 * ivMore is a PDBImageView. The object keeps only these references.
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
import pdb.app.base.wigets.post.PostAudioView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.fundation.award.AwardFlowView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.PostGridImagesLayout;
import pdb.app.profilebase.widgets.SummaryReplyView;

public final class ItemCommentReplyBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; rootLayout is the same object under a second name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AwardFlowView awardFlowView;

  @NonNull
  public final View bgProfile;

  /**
   * A ComposeView, so this area can host Jetpack Compose content within the view layout.
   */
  @NonNull
  public final ComposeView bottomActions;

  @NonNull
  public final Space contentAlignLine;

  @NonNull
  public final PostGridImagesLayout imagesLayout;

  @NonNull
  public final PDBImageView ivMore;

  @NonNull
  public final ImageView ivProfileCatIcon;

  @NonNull
  public final ImageView ivProfileCover;

  @NonNull
  public final UserAvatarView ivUserCover;

  /**
   * Not a separate view: bind fills it by casting rootView, so it is always identical to root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PostAudioView postAudioView;

  @NonNull
  public final SummaryReplyView summaryReplyView;

  @NonNull
  public final ReadMoreTextView tvCommentContent;

  @NonNull
  public final PBDTextView tvDeleted;

  @NonNull
  public final PBDTextView tvProfileName;

  @NonNull
  public final PBDTextView tvProfileSubCat;

  @NonNull
  public final PBDTextView tvQuote;

  @NonNull
  public final PronounTextView tvUserExtra;

  @NonNull
  public final UsernameView tvUsername;

  @NonNull
  public final FlowLabelsView votesLabel;

  /**
   * Assigns each argument to its field without checks. Callers that skip bind must supply views
   * from a single inflated item_comment_reply tree.
   */
  public ItemCommentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AwardFlowView awardFlowView, @NonNull View bgProfile,
      @NonNull ComposeView bottomActions, @NonNull Space contentAlignLine,
      @NonNull PostGridImagesLayout imagesLayout, @NonNull PDBImageView ivMore,
      @NonNull ImageView ivProfileCatIcon, @NonNull ImageView ivProfileCover,
      @NonNull UserAvatarView ivUserCover, @NonNull ConstraintLayout rootLayout,
      @NonNull PostAudioView postAudioView, @NonNull SummaryReplyView summaryReplyView,
      @NonNull ReadMoreTextView tvCommentContent, @NonNull PBDTextView tvDeleted,
      @NonNull PBDTextView tvProfileName, @NonNull PBDTextView tvProfileSubCat,
      @NonNull PBDTextView tvQuote, @NonNull PronounTextView tvUserExtra,
      @NonNull UsernameView tvUsername, @NonNull FlowLabelsView votesLabel) {
    this.root = rootView;
    this.awardFlowView = awardFlowView;
    this.bgProfile = bgProfile;
    this.bottomActions = bottomActions;
    this.contentAlignLine = contentAlignLine;
    this.imagesLayout = imagesLayout;
    this.ivMore = ivMore;
    this.ivProfileCatIcon = ivProfileCatIcon;
    this.ivProfileCover = ivProfileCover;
    this.ivUserCover = ivUserCover;
    this.rootLayout = rootLayout;
    this.postAudioView = postAudioView;
    this.summaryReplyView = summaryReplyView;
    this.tvCommentContent = tvCommentContent;
    this.tvDeleted = tvDeleted;
    this.tvProfileName = tvProfileName;
    this.tvProfileSubCat = tvProfileSubCat;
    this.tvQuote = tvQuote;
    this.tvUserExtra = tvUserExtra;
    this.tvUsername = tvUsername;
    this.votesLabel = votesLabel;
  }

  /**
   * Returns the same ConstraintLayout held in root and rootLayout, typed so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is returned
   * detached.
   */
  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater create layout params suited to
    // the parent while still returning the layout's own root. That root is what bind expects.
    View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
    // Adding the root is done here, so attachToParent true requires a non-null parent, or addView
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it holds the id that was not
    // found.
    int id;
    // Each failed lookup breaks to the throw after this block. The return inside the block is
    // reached only when every required view was found.
    missingId: {
      id = R.id.awardFlowView;
      // Searches the descendants of rootView; a null result means no descendant carries this id.
      AwardFlowView awardFlowView = ViewBindings.findChildViewById(rootView, id);
      if (awardFlowView == null) {
        break missingId;
      }

      id = R.id.bgProfile;
      View bgProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgProfile == null) {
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
      PDBImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivProfileCatIcon;
      ImageView ivProfileCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileCatIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileCover;
      ImageView ivProfileCover = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileCover == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      UserAvatarView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      // Obtained by casting the root, not by searching. A root that is not a ConstraintLayout
      // throws ClassCastException here, after the nine lookups above have passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.postAudioView;
      PostAudioView postAudioView = ViewBindings.findChildViewById(rootView, id);
      if (postAudioView == null) {
        break missingId;
      }

      // The field name and the id differ: the view is found under R.id.summayReplyView, so that is
      // the id the layout must carry.
      id = R.id.summayReplyView;
      SummaryReplyView summaryReplyView = ViewBindings.findChildViewById(rootView, id);
      if (summaryReplyView == null) {
        break missingId;
      }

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

      id = R.id.tvProfileName;
      PBDTextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfileSubCat;
      PBDTextView tvProfileSubCat = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileSubCat == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      PBDTextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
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

      // Reached only with all 19 lookups non-null. The first argument and rootLayout are the same
      // rootView.
      return new ItemCommentReplyBinding((ConstraintLayout) rootView, awardFlowView, bgProfile,
          bottomActions, contentAlignLine, imagesLayout, ivMore, ivProfileCatIcon, ivProfileCover,
          ivUserCover, rootLayout, postAudioView, summaryReplyView, tvCommentContent, tvDeleted,
          tvProfileName, tvProfileSubCat, tvQuote, tvUserExtra, tvUsername, votesLabel);
    }
    // Example: if awardFlowView is present but imagesLayout is not, the loop of checks stops with
    // id equal to R.id.imagesLayout, and the message shows its full package:type/entry name. Views
    // after the first miss are never checked, so only one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of null keeps the @NonNull contract of bind intact.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
