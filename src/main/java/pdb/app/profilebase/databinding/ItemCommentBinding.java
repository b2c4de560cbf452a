/*
 * Gives typed access to the views of the item_comment layout that bind requires, so row code can
 * use them without its own lookups. inflate builds the view tree from R.layout.item_comment and
 * passes its root to bind. bind finds each required child by id in a fixed order, then either
 * hands the full set to the constructor or throws, naming the first view it could not find. The
 * resulting object only holds these references: it sets no content, attaches no listeners and
 * keeps no other state. Creating it through inflate or bind, rather than the constructor, makes
 * sure those checks run.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.FlowLabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PronounTextView;
import pdb.app.base.wigets.ReadMoreTextView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.common.widgets.VotesView;
import pdb.app.profilebase.R;

public final class ItemCommentBinding implements ViewBinding {
  /**
   * Top view of the layout and the value of getRoot; rootLayout refers to the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View bgProfile;

  /**
   * A ComposeView, so this part of the row can host Jetpack Compose content inside the classic
   * view hierarchy.
   */
  @NonNull
  public final ComposeView bottomActions;

  /**
   * A ConstraintLayout Barrier is never drawn. Its position follows the views it references, so
   * other views can be constrained below whichever of those ends lowest.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Space contentAlignLine;

  @NonNull
  public final AppCompatImageView ivComment;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivProfileCatIcon;

  @NonNull
  public final ImageView ivProfileCover;

  @NonNull
  public final UserAvatarView ivUserCover;

  /**
   * Same instance as root, because bind gets it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ReadMoreTextView tvCommentContent;

  @NonNull
  public final PBDTextView tvCommentCount;

  @NonNull
  public final PBDTextView tvDeleted;

  @NonNull
  public final PBDTextView tvProfileName;

  @NonNull
  public final PBDTextView tvProfileSubCat;

  @NonNull
  public final PBDTextView tvReadMore;

  @NonNull
  public final PBDTextView tvTranslateViaGoogle;

  @NonNull
  public final PronounTextView tvUserExtra;

  @NonNull
  public final UsernameView tvUsername;

  @NonNull
  public final FlowLabelsView votesLabel;

  @NonNull
  public final VotesView votesView;

  public ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull View bgProfile,
      @NonNull ComposeView bottomActions, @NonNull Barrier bottomBarrier,
      @NonNull Space contentAlignLine, @NonNull AppCompatImageView ivComment,
      @NonNull ImageView ivMore, @NonNull ImageView ivProfileCatIcon,
      @NonNull ImageView ivProfileCover, @NonNull UserAvatarView ivUserCover,
      @NonNull ConstraintLayout rootLayout, @NonNull ReadMoreTextView tvCommentContent,
      @NonNull PBDTextView tvCommentCount, @NonNull PBDTextView tvDeleted,
      @NonNull PBDTextView tvProfileName, @NonNull PBDTextView tvProfileSubCat,
      @NonNull PBDTextView tvReadMore, @NonNull PBDTextView tvTranslateViaGoogle,
      @NonNull PronounTextView tvUserExtra, @NonNull UsernameView tvUsername,
      @NonNull FlowLabelsView votesLabel, @NonNull VotesView votesView) {
    this.root = rootView;
    this.bgProfile = bgProfile;
    this.bottomActions = bottomActions;
    this.bottomBarrier = bottomBarrier;
    this.contentAlignLine = contentAlignLine;
    this.ivComment = ivComment;
    this.ivMore = ivMore;
    this.ivProfileCatIcon = ivProfileCatIcon;
    this.ivProfileCover = ivProfileCover;
    this.ivUserCover = ivUserCover;
    this.rootLayout = rootLayout;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentCount = tvCommentCount;
    this.tvDeleted = tvDeleted;
    this.tvProfileName = tvProfileName;
    this.tvProfileSubCat = tvProfileSubCat;
    this.tvReadMore = tvReadMore;
    this.tvTranslateViaGoogle = tvTranslateViaGoogle;
    this.tvUserExtra = tvUserExtra;
    this.tvUsername = tvUsername;
    this.votesLabel = votesLabel;
    this.votesView = votesView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater makes no layout params for the root, and the root stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater build layout params
    // for the root that suit the parent's type. The inflater still returns the layout root itself,
    // not the parent, so bind always receives the item's own root.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it identifies
    // the view that was missing.
    int id;
    // The labeled block is the single exit for failed lookups. Any null result breaks out to the
    // throw after the block, and only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.bgProfile;
      // findChildViewById searches the descendants of rootView and returns null when no descendant
      // has the id.
      View bgProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgProfile == null) {
        break missingId;
      }

      id = R.id.bottomActions;
      ComposeView bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.contentAlignLine;
      Space contentAlignLine = ViewBindings.findChildViewById(rootView, id);
      if (contentAlignLine == null) {
        break missingId;
      }

      id = R.id.ivComment;
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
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

      // The root is bound without a lookup. The cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout, but it runs only after the nine lookups above have all
      // succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvCommentContent;
      ReadMoreTextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      PBDTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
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

      id = R.id.tvReadMore;
      PBDTextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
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

      id = R.id.votesView;
      VotesView votesView = ViewBindings.findChildViewById(rootView, id);
      if (votesView == null) {
        break missingId;
      }

      // All 20 lookups succeeded, so every constructor argument is non-null; root and rootLayout
      // receive the same object.
      return new ItemCommentBinding((ConstraintLayout) rootView, bgProfile, bottomActions,
          bottomBarrier, contentAlignLine, ivComment, ivMore, ivProfileCatIcon, ivProfileCover,
          ivUserCover, rootLayout, tvCommentContent, tvCommentCount, tvDeleted, tvProfileName,
          tvProfileSubCat, tvReadMore, tvTranslateViaGoogle, tvUserExtra, tvUsername, votesLabel,
          votesView);
    }
    // Example: if bgProfile is found but bottomActions is not, id still holds R.id.bottomActions,
    // and getResourceName turns it into its full package:type/entry name for the message. Lookups
    // stop at the first miss, so any later missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull result of bind true whenever
    // the method returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
