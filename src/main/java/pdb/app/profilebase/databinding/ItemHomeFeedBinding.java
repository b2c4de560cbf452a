/*
 * Binds the home-feed item layout to thirty typed final fields: a ConstraintLayout root plus
 * image, text, container and custom widget children. Both inflate overloads inflate the layout and
 * pass its root to bind. bind resolves twenty-eight children by ID in field order, reuses the root
 * as layout, and returns a binding only when every lookup succeeds. The first missing child stops
 * the search and raises a NullPointerException naming that child's resource ID.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PronounTextView;
import pdb.app.base.wigets.ReadMoreTextView;
import pdb.app.base.wigets.UserFollowStateView;
import pdb.app.base.wigets.post.PostAudioView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.common.widgets.VotesView;
import pdb.app.fundation.award.AwardFlowView;
import pdb.app.fundation.award.AwardStateIcon;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.PostGridImagesLayout;

public final class ItemHomeFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AwardFlowView awardFlowView;

  @NonNull
  public final LinearLayout commentPrompt;

  @NonNull
  public final AwardStateIcon ivAward;

  /**
   * Declared as UserAvatarView, as is ivPromptCover. The view under this ID must be that class, or
   * the unchecked assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UserAvatarView ivBoardCover;

  /**
   * ivComment and ivShare are AppCompatImageView while ivFeedMore is a plain ImageView. Each field
   * type must match the class the layout declares for that ID.
   */
  @NonNull
  public final AppCompatImageView ivComment;

  @NonNull
  public final ImageView ivFeedMore;

  @NonNull
  public final UserFollowStateView ivFollowChatState;

  @NonNull
  public final UserAvatarView ivPromptCover;

  @NonNull
  public final PDBImageView ivQuoteBoardCover;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * Refers to the same ConstraintLayout as root; bind assigns it from rootView rather than by ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PostGridImagesLayout layoutPostImages;

  @NonNull
  public final LinearLayout layoutQuoteBoard;

  @NonNull
  public final PostAudioView postAudioView;

  @NonNull
  public final LinearLayout quoteBoard;

  /**
   * A Space child is bound like every other child, so removing it from the layout makes bind throw
   * even though nothing is drawn there.
   */
  @NonNull
  public final Space startAlign;

  /**
   * Typed as plain View, so any view class under topDivider satisfies the binding.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final PBDTextView tvAwardCount;

  /**
   * A UsernameView rather than the PBDTextView used by most text fields; changing the view class
   * in the layout needs this type changed too.
   */
  @NonNull
  public final UsernameView tvBoardName;

  @NonNull
  public final PBDTextView tvCommentCount;

  @NonNull
  public final ReadMoreTextView tvFeedContent;

  @NonNull
  public final PBDTextView tvFeedTitle;

  @NonNull
  public final PBDTextView tvPromptContent;

  @NonNull
  public final PBDTextView tvQuote;

  @NonNull
  public final PBDTextView tvQuoteBoardName;

  @NonNull
  public final PBDTextView tvReadMore;

  @NonNull
  public final PBDTextView tvTimestamp;

  /**
   * A PronounTextView, unlike the PBDTextView text fields; the layout and this field type must
   * agree.
   */
  @NonNull
  public final PronounTextView tvUsername;

  @NonNull
  public final VotesView votesView;

  /**
   * Takes all thirty references in field order and stores them unchanged. bind passes rootView for
   * both root and layout, so the two fields only stay identical when built through bind.
   */
  public ItemHomeFeedBinding(@NonNull ConstraintLayout root,
      @NonNull AwardFlowView awardFlowView, @NonNull LinearLayout commentPrompt,
      @NonNull AwardStateIcon ivAward, @NonNull UserAvatarView ivBoardCover,
      @NonNull AppCompatImageView ivComment, @NonNull ImageView ivFeedMore,
      @NonNull UserFollowStateView ivFollowChatState, @NonNull UserAvatarView ivPromptCover,
      @NonNull PDBImageView ivQuoteBoardCover, @NonNull AppCompatImageView ivShare,
      @NonNull ConstraintLayout layout, @NonNull PostGridImagesLayout layoutPostImages,
      @NonNull LinearLayout layoutQuoteBoard, @NonNull PostAudioView postAudioView,
      @NonNull LinearLayout quoteBoard, @NonNull Space startAlign, @NonNull View topDivider,
      @NonNull PBDTextView tvAwardCount, @NonNull UsernameView tvBoardName,
      @NonNull PBDTextView tvCommentCount, @NonNull ReadMoreTextView tvFeedContent,
      @NonNull PBDTextView tvFeedTitle, @NonNull PBDTextView tvPromptContent,
      @NonNull PBDTextView tvQuote, @NonNull PBDTextView tvQuoteBoardName,
      @NonNull PBDTextView tvReadMore, @NonNull PBDTextView tvTimestamp,
      @NonNull PronounTextView tvUsername, @NonNull VotesView votesView) {
    this.root = root;
    this.awardFlowView = awardFlowView;
    this.commentPrompt = commentPrompt;
    this.ivAward = ivAward;
    this.ivBoardCover = ivBoardCover;
    this.ivComment = ivComment;
    this.ivFeedMore = ivFeedMore;
    this.ivFollowChatState = ivFollowChatState;
    this.ivPromptCover = ivPromptCover;
    this.ivQuoteBoardCover = ivQuoteBoardCover;
    this.ivShare = ivShare;
    this.layout = layout;
    this.layoutPostImages = layoutPostImages;
    this.layoutQuoteBoard = layoutQuoteBoard;
    this.postAudioView = postAudioView;
    this.quoteBoard = quoteBoard;
    this.startAlign = startAlign;
    this.topDivider = topDivider;
    this.tvAwardCount = tvAwardCount;
    this.tvBoardName = tvBoardName;
    this.tvCommentCount = tvCommentCount;
    this.tvFeedContent = tvFeedContent;
    this.tvFeedTitle = tvFeedTitle;
    this.tvPromptContent = tvPromptContent;
    this.tvQuote = tvQuote;
    this.tvQuoteBoardName = tvQuoteBoardName;
    this.tvReadMore = tvReadMore;
    this.tvTimestamp = tvTimestamp;
    this.tvUsername = tvUsername;
    this.votesView = votesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params from parent without
    // adding it. The addView below attaches the view when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFeedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    // Lookups follow field order, awardFlowView first and votesView last. When several children
    // are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.awardFlowView;
      AwardFlowView awardFlowView = ViewBindings.findChildViewById(rootView, id);
      if (awardFlowView == null) {
        break missingId;
      }

      id = R.id.commentPrompt;
      LinearLayout commentPrompt = ViewBindings.findChildViewById(rootView, id);
      if (commentPrompt == null) {
        break missingId;
      }

      id = R.id.ivAward;
      AwardStateIcon ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.ivBoardCover;
      UserAvatarView ivBoardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardCover == null) {
        break missingId;
      }

      id = R.id.ivComment;
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivFeedMore;
      // findChildViewById returns its result through an unchecked generic cast. A view of another
      // class under this ID therefore throws ClassCastException on this assignment, before the
      // null check is reached.
      ImageView ivFeedMore = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedMore == null) {
        break missingId;
      }

      id = R.id.ivFollowChatState;
      UserFollowStateView ivFollowChatState = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowChatState == null) {
        break missingId;
      }

      id = R.id.ivPromptCover;
      UserAvatarView ivPromptCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPromptCover == null) {
        break missingId;
      }

      id = R.id.ivQuoteBoardCover;
      PDBImageView ivQuoteBoardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteBoardCover == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The root stands in for layout without a lookup. id keeps R.id.ivShare here, and the next
      // failure reports a later ID.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.layoutPostImages;
      PostGridImagesLayout layoutPostImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostImages == null) {
        break missingId;
      }

      id = R.id.layoutQuoteBoard;
      LinearLayout layoutQuoteBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteBoard == null) {
        break missingId;
      }

      id = R.id.postAudioView;
      PostAudioView postAudioView = ViewBindings.findChildViewById(rootView, id);
      if (postAudioView == null) {
        break missingId;
      }

      id = R.id.quoteBoard;
      LinearLayout quoteBoard = ViewBindings.findChildViewById(rootView, id);
      if (quoteBoard == null) {
        break missingId;
      }

      id = R.id.startAlign;
      Space startAlign = ViewBindings.findChildViewById(rootView, id);
      if (startAlign == null) {
        break missingId;
      }

      id = R.id.topDivider;
      // Declared as View, so this lookup fails only when the ID is absent, never because of the
      // view's class.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvAwardCount;
      PBDTextView tvAwardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardCount == null) {
        break missingId;
      }

      id = R.id.tvBoardName;
      UsernameView tvBoardName = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardName == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      PBDTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvFeedContent;
      ReadMoreTextView tvFeedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedContent == null) {
        break missingId;
      }

      id = R.id.tvFeedTitle;
      PBDTextView tvFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedTitle == null) {
        break missingId;
      }

      id = R.id.tvPromptContent;
      PBDTextView tvPromptContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptContent == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      PBDTextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tvQuoteBoardName;
      PBDTextView tvQuoteBoardName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteBoardName == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      PBDTextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      PBDTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      PronounTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.votesView;
      VotesView votesView = ViewBindings.findChildViewById(rootView, id);
      if (votesView == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null. rootView is passed again,
      // cast as root, so it must be a ConstraintLayout.
      return new ItemHomeFeedBinding((ConstraintLayout) rootView, awardFlowView, commentPrompt,
          ivAward, ivBoardCover, ivComment, ivFeedMore, ivFollowChatState, ivPromptCover,
          ivQuoteBoardCover, ivShare, layout, layoutPostImages, layoutQuoteBoard, postAudioView,
          quoteBoard, startAlign, topDivider, tvAwardCount, tvBoardName, tvCommentCount,
          tvFeedContent, tvFeedTitle, tvPromptContent, tvQuote, tvQuoteBoardName, tvReadMore,
          tvTimestamp, tvUsername, votesView);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tvQuote yields a message ending in id/tvQuote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
