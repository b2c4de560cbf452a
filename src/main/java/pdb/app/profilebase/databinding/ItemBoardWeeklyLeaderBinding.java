/*
 * Binds the weekly board leader item layout to typed references. inflate creates the tree from
 * R.layout.item_board_weekly_leader and may add it to a parent, then hands it to bind. bind
 * locates eight child views under the ConstraintLayout root: two images, a post container, three
 * text views, a username view and a plain spacer view. The result is returned only when every
 * lookup succeeds; otherwise the first absent ID is reported in a NullPointerException. After
 * construction, each field points at a live view in the same tree that getRoot returns.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.billing.UsernameView;
import pdb.app.profilebase.R;

/**
 * Layout: item_board_weekly_leader.xml
 */
public final class ItemBoardWeeklyLeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PDBImageView ivImage;

  @NonNull
  public final LinearLayout layoutPostContainer;

  @NonNull
  public final PBDTextView tvBio;

  @NonNull
  public final PBDTextView tvPostContent;

  @NonNull
  public final PBDTextView tvRankNum;

  @NonNull
  public final UsernameView tvUsername;

  /**
   * Typed only as View, so bind checks that it exists but not what kind of widget it is.
   */
  @NonNull
  public final View userSpace;

  /**
   * Accepts references without validation; every reference bind passes here has already passed a
   * null check.
   */
  public ItemBoardWeeklyLeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivCover, @NonNull PDBImageView ivImage,
      @NonNull LinearLayout layoutPostContainer, @NonNull PBDTextView tvBio,
      @NonNull PBDTextView tvPostContent, @NonNull PBDTextView tvRankNum,
      @NonNull UsernameView tvUsername, @NonNull View userSpace) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivImage = ivImage;
    this.layoutPostContainer = layoutPostContainer;
    this.tvBio = tvBio;
    this.tvPostContent = tvPostContent;
    this.tvRankNum = tvRankNum;
    this.tvUsername = tvUsername;
    this.userSpace = userSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardWeeklyLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching; the returned root has no parent until
    // the caller adds one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardWeeklyLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is left to the
    // addView call so the inflater never attaches on its own.
    View root = inflater.inflate(R.layout.item_board_weekly_leader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardWeeklyLeaderBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups share one id variable and a labeled block: the first null breaks out with
    // id still set to that lookup's ID. For example, if tvBio is absent, ivCover, ivImage and
    // layoutPostContainer are found, and tvPostContent and the views after it are never searched.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivImage;
      PDBImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutPostContainer;
      LinearLayout layoutPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostContainer == null) {
        break missingId;
      }

      id = R.id.tvBio;
      PBDTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvPostContent;
      PBDTextView tvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContent == null) {
        break missingId;
      }

      id = R.id.tvRankNum;
      PBDTextView tvRankNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNum == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      UsernameView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.userSpace;
      // findChildViewById searches below rootView only, so this spacer must be a descendant, not
      // the root.
      View userSpace = ViewBindings.findChildViewById(rootView, id);
      if (userSpace == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes that type for the layout's root element; another root
      // type throws ClassCastException here.
      return new ItemBoardWeeklyLeaderBinding((ConstraintLayout) rootView, ivCover, ivImage,
          layoutPostContainer, tvBio, tvPostContent, tvRankNum, tvUsername, userSpace);
    }
    // Builds the message from the resource name of the ID that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
