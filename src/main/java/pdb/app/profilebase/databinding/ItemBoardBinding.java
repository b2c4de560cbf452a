/*
 * Binds the board list item layout. inflate builds the tree from R.layout.item_board, optionally
 * attaches it to a parent, and passes it to bind. bind fetches a cover image, a join state widget
 * and four text views by ID. The layoutContainer field is not looked up; it is the root
 * ConstraintLayout itself, so it and rootView refer to the same object. A missing child ID makes
 * bind throw a NullPointerException naming that ID.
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
import pdb.app.base.wigets.JoinStateView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

/**
 * Layout: item_board.xml
 */
public final class ItemBoardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final JoinStateView joinStateView;

  /**
   * Holds the same instance as rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvMemberCount;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final PBDTextView tvUnread;

  public ItemBoardBinding(@NonNull ConstraintLayout rootView, @NonNull PDBImageView ivCover,
      @NonNull JoinStateView joinStateView, @NonNull ConstraintLayout layoutContainer,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvMemberCount,
      @NonNull PBDTextView tvTitle, @NonNull PBDTextView tvUnread) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.joinStateView = joinStateView;
    this.layoutContainer = layoutContainer;
    this.tvDesc = tvDesc;
    this.tvMemberCount = tvMemberCount;
    this.tvTitle = tvTitle;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView below does the attaching when requested,
    // and bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.item_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; id always holds the ID being
    // searched, so the thrown message names the view that failed.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.joinStateView;
      JoinStateView joinStateView = ViewBindings.findChildViewById(rootView, id);
      if (joinStateView == null) {
        break missingId;
      }

      // Taken straight from the root instead of searched for, because findChildViewById skips the
      // view it is given. This step sets no id, so it is never the one reported missing. A root
      // that is not a ConstraintLayout fails here before the later text views are checked.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      PBDTextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnread;
      PBDTextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // The same root cast is repeated, so rootView and layoutContainer end up as one object.
      return new ItemBoardBinding((ConstraintLayout) rootView, ivCover, joinStateView,
          layoutContainer, tvDesc, tvMemberCount, tvTitle, tvUnread);
    }
    // Only reached by a break; the resource name makes the exception show which required ID the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
