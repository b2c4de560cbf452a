/*
 * Binds the view_refer_reply layout, a ConstraintLayout showing a referenced item: a cover image,
 * title and content text, an image grid, a username view, and a quote-board group with a
 * background, cover and name. The inflate overloads create the root and hand it to bind, which
 * looks up all eight children by id in a fixed order. The binding is built only when every child
 * exists; the first missing id stops the search and is reported in a NullPointerException.
 */
package pdb.app.profilebase.databinding;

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
import pdb.app.common.billing.UsernameView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.PostGridImagesLayout;

public final class ViewReferReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods through it; the lookup accepts any view
   * type under this id.
   */
  @NonNull
  public final View bgQuoteBoard;

  @NonNull
  public final PostGridImagesLayout imageGrid;

  @NonNull
  public final PDBImageView ivQuoteBoardCover;

  @NonNull
  public final PDBImageView ivReferCover;

  @NonNull
  public final PBDTextView tvQuoteBoardName;

  @NonNull
  public final PBDTextView tvReferContent;

  @NonNull
  public final PBDTextView tvReferTitle;

  @NonNull
  public final UsernameView usernameView;

  public ViewReferReplyBinding(@NonNull ConstraintLayout rootView, @NonNull View bgQuoteBoard,
      @NonNull PostGridImagesLayout imageGrid, @NonNull PDBImageView ivQuoteBoardCover,
      @NonNull PDBImageView ivReferCover, @NonNull PBDTextView tvQuoteBoardName,
      @NonNull PBDTextView tvReferContent, @NonNull PBDTextView tvReferTitle,
      @NonNull UsernameView usernameView) {
    this.rootView = rootView;
    this.bgQuoteBoard = bgQuoteBoard;
    this.imageGrid = imageGrid;
    this.ivQuoteBoardCover = ivQuoteBoardCover;
    this.ivReferCover = ivReferCover;
    this.tvQuoteBoardName = tvQuoteBoardName;
    this.tvReferContent = tvReferContent;
    this.tvReferTitle = tvReferTitle;
    this.usernameView = usernameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReferReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewReferReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only supplies layout params; the addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_refer_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReferReplyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the first view not found; for
    // example, if tvReferTitle is absent, id equals R.id.tvReferTitle and usernameView is never
    // searched.
    missingId: {
      id = R.id.bgQuoteBoard;
      View bgQuoteBoard = ViewBindings.findChildViewById(rootView, id);
      if (bgQuoteBoard == null) {
        break missingId;
      }

      id = R.id.imageGrid;
      // findChildViewById returns the view typed to the variable, so a view with this id but a
      // different class fails with ClassCastException rather than the missing-id error.
      PostGridImagesLayout imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      id = R.id.ivQuoteBoardCover;
      PDBImageView ivQuoteBoardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteBoardCover == null) {
        break missingId;
      }

      id = R.id.ivReferCover;
      PDBImageView ivReferCover = ViewBindings.findChildViewById(rootView, id);
      if (ivReferCover == null) {
        break missingId;
      }

      id = R.id.tvQuoteBoardName;
      PBDTextView tvQuoteBoardName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteBoardName == null) {
        break missingId;
      }

      id = R.id.tvReferContent;
      PBDTextView tvReferContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReferContent == null) {
        break missingId;
      }

      id = R.id.tvReferTitle;
      PBDTextView tvReferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferTitle == null) {
        break missingId;
      }

      id = R.id.usernameView;
      UsernameView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all eight children were found.
      return new ViewReferReplyBinding((ConstraintLayout) rootView, bgQuoteBoard, imageGrid,
          ivQuoteBoardCover, ivReferCover, tvQuoteBoardName, tvReferContent, tvReferTitle,
          usernameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
