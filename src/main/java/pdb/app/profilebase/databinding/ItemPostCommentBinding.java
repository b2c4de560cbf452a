/*
 * Gives typed access to the views of the item_post_comment layout, so callers reach each child
 * without looking it up again. Either inflate method inflates the layout and passes the new root
 * to bind. A caller that already holds an inflated view calls bind directly. bind finds every
 * required child by id in a fixed order and hands them all to the constructor. All references are
 * final and set once, and the root must be a ConstraintLayout, which is exposed both as rootView
 * and as rootLayout.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.ReadMoreTextView;
import pdb.app.base.wigets.post.PostAudioView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.PostPagerImagesLayout;

public final class ItemPostCommentBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind casts the very same view for rootLayout, so the
   * two fields always point to one object when built through bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Space contentAlignLine;

  @NonNull
  public final PostPagerImagesLayout imagesPager;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final PDBImageView ivQuoteBoardCover;

  @NonNull
  public final ImageView ivUserCover;

  /**
   * This is not a separate child looked up by id. It is filled from the root view itself, so
   * changing the root's type in the layout breaks both this field and rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout layoutQuoteBoard;

  @NonNull
  public final PostAudioView postAudioView;

  @NonNull
  public final LinearLayout quoteBoard;

  @NonNull
  public final ReadMoreTextView tvCommentContent;

  @NonNull
  public final PBDTextView tvDeleted;

  @NonNull
  public final PBDTextView tvFeedTitle;

  @NonNull
  public final PBDTextView tvQuoteBoardName;

  @NonNull
  public final PBDTextView tvReadMore;

  @NonNull
  public final PBDTextView tvTimestamp;

  @NonNull
  public final PBDTextView tvTranslateViaGoogle;

  @NonNull
  public final PBDTextView tvUserExtra;

  @NonNull
  public final PBDTextView tvUsername;

  /**
   * Stores each argument as given, with no checks. Only bind guarantees that every view was
   * actually found, so direct callers must supply non-null views themselves.
   */
  public ItemPostCommentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Space contentAlignLine, @NonNull PostPagerImagesLayout imagesPager,
      @NonNull ImageView ivMore, @NonNull PDBImageView ivQuoteBoardCover,
      @NonNull ImageView ivUserCover, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout layoutQuoteBoard, @NonNull PostAudioView postAudioView,
      @NonNull LinearLayout quoteBoard, @NonNull ReadMoreTextView tvCommentContent,
      @NonNull PBDTextView tvDeleted, @NonNull PBDTextView tvFeedTitle,
      @NonNull PBDTextView tvQuoteBoardName, @NonNull PBDTextView tvReadMore,
      @NonNull PBDTextView tvTimestamp, @NonNull PBDTextView tvTranslateViaGoogle,
      @NonNull PBDTextView tvUserExtra, @NonNull PBDTextView tvUsername) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentAlignLine = contentAlignLine;
    this.imagesPager = imagesPager;
    this.ivMore = ivMore;
    this.ivQuoteBoardCover = ivQuoteBoardCover;
    this.ivUserCover = ivUserCover;
    this.rootLayout = rootLayout;
    this.layoutQuoteBoard = layoutQuoteBoard;
    this.postAudioView = postAudioView;
    this.quoteBoard = quoteBoard;
    this.tvCommentContent = tvCommentContent;
    this.tvDeleted = tvDeleted;
    this.tvFeedTitle = tvFeedTitle;
    this.tvQuoteBoardName = tvQuoteBoardName;
    this.tvReadMore = tvReadMore;
    this.tvTimestamp = tvTimestamp;
    this.tvTranslateViaGoogle = tvTranslateViaGoogle;
    this.tvUserExtra = tvUserExtra;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to add.
   */
  @NonNull
  public static ItemPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true, LayoutInflater returns the parent
    // instead of the new root, and bind needs the item's own root. A non-null parent still lets
    // the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.item_post_comment, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, which searches beneath rootView. The
   * binding is built only when every lookup succeeds; otherwise it throws an exception naming the
   * first id that was not found.
   */
  @NonNull
  public static ItemPostCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each null check breaks out of this labeled block and skips the return. Control then falls to
    // the throw, with id still holding the id that failed. For example, if barrier is found but
    // contentAlignLine is not, id equals R.id.contentAlignLine when the block exits.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.contentAlignLine;
      Space contentAlignLine = ViewBindings.findChildViewById(rootView, id);
      if (contentAlignLine == null) {
        break missingId;
      }

      id = R.id.imagesPager;
      PostPagerImagesLayout imagesPager = ViewBindings.findChildViewById(rootView, id);
      if (imagesPager == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivQuoteBoardCover;
      PDBImageView ivQuoteBoardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteBoardCover == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      ImageView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here. That exception is separate from the missing-view path.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      id = R.id.tvFeedTitle;
      PBDTextView tvFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedTitle == null) {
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

      id = R.id.tvTranslateViaGoogle;
      PBDTextView tvTranslateViaGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateViaGoogle == null) {
        break missingId;
      }

      id = R.id.tvUserExtra;
      PBDTextView tvUserExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvUserExtra == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      PBDTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // This line is reached only when all lookups returned non-null. The root is cast again for
      // the rootView parameter, matching rootLayout.
      return new ItemPostCommentBinding((ConstraintLayout) rootView, barrier, contentAlignLine,
          imagesPager, ivMore, ivQuoteBoardCover, ivUserCover, rootLayout, layoutQuoteBoard,
          postAudioView, quoteBoard, tvCommentContent, tvDeleted, tvFeedTitle, tvQuoteBoardName,
          tvReadMore, tvTimestamp, tvTranslateViaGoogle, tvUserExtra, tvUsername);
    }
    // getResourceName turns the failed integer id into its full package:type/entry name, so the
    // message points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
