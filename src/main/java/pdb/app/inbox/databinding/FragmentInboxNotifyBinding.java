/*
 * Wraps the view tree of the fragment_inbox_notify layout in one object whose final fields point
 * straight at its twenty-two named child views, so callers reach each view without repeated
 * lookups. Both inflate overloads build the tree and hand its root to bind. bind finds every child
 * by id in a fixed order, stops at the first one absent and throws with that id's resource name,
 * and otherwise passes all the views to the constructor. An instance holds nothing but these
 * references and the root ConstraintLayout that getRoot returns.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.inbox.R;

public final class FragmentInboxNotifyBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a ConstraintLayout; bind casts it, so the layout's top element
   * must be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final View divider;

  /**
   * Declared as plain View rather than Space, so only View methods are available on it without a
   * cast; likeSpace, repliesSpace and systemSpace are typed the same way, while topSafeSpace is an
   * android.widget.Space.
   */
  @NonNull
  public final View followerSpace;

  @NonNull
  public final BadgeView followersBadge;

  @NonNull
  public final PDBImageView ivFollowersInbox;

  @NonNull
  public final PDBImageView ivLikeInbox;

  @NonNull
  public final PDBImageView ivRepliesInbox;

  @NonNull
  public final PDBImageView ivSystemInbox;

  @NonNull
  public final BadgeView likeBadge;

  @NonNull
  public final View likeSpace;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final BadgeView repliesBadge;

  @NonNull
  public final View repliesSpace;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final BadgeView systemBadge;

  @NonNull
  public final View systemSpace;

  @NonNull
  public final Space topSafeSpace;

  @NonNull
  public final PBDTextView tvFollowersInbox;

  @NonNull
  public final PBDTextView tvIMConnectState;

  @NonNull
  public final PBDTextView tvLikeInbox;

  @NonNull
  public final PBDTextView tvRepliesInbox;

  @NonNull
  public final PBDTextView tvSystemInbox;

  public FragmentInboxNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull View divider, @NonNull View followerSpace,
      @NonNull BadgeView followersBadge, @NonNull PDBImageView ivFollowersInbox,
      @NonNull PDBImageView ivLikeInbox, @NonNull PDBImageView ivRepliesInbox,
      @NonNull PDBImageView ivSystemInbox, @NonNull BadgeView likeBadge, @NonNull View likeSpace,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull BadgeView repliesBadge,
      @NonNull View repliesSpace, @NonNull RecyclerView rvMessages, @NonNull BadgeView systemBadge,
      @NonNull View systemSpace, @NonNull Space topSafeSpace,
      @NonNull PBDTextView tvFollowersInbox, @NonNull PBDTextView tvIMConnectState,
      @NonNull PBDTextView tvLikeInbox, @NonNull PBDTextView tvRepliesInbox,
      @NonNull PBDTextView tvSystemInbox) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.divider = divider;
    this.followerSpace = followerSpace;
    this.followersBadge = followersBadge;
    this.ivFollowersInbox = ivFollowersInbox;
    this.ivLikeInbox = ivLikeInbox;
    this.ivRepliesInbox = ivRepliesInbox;
    this.ivSystemInbox = ivSystemInbox;
    this.likeBadge = likeBadge;
    this.likeSpace = likeSpace;
    this.refreshLayout = refreshLayout;
    this.repliesBadge = repliesBadge;
    this.repliesSpace = repliesSpace;
    this.rvMessages = rvMessages;
    this.systemBadge = systemBadge;
    this.systemSpace = systemSpace;
    this.topSafeSpace = topSafeSpace;
    this.tvFollowersInbox = tvFollowersInbox;
    this.tvIMConnectState = tvIMConnectState;
    this.tvLikeInbox = tvLikeInbox;
    this.tvRepliesInbox = tvRepliesInbox;
    this.tvSystemInbox = tvSystemInbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  public static FragmentInboxNotifyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot still lets parent supply LayoutParams, but makes inflate
    // return the layout's own root instead of parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_inbox_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxNotifyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failing lookup is still readable after
    // break leaves it.
    int id;
    // The labeled block is a shared exit: each failed lookup breaks here instead of repeating the
    // error code, and reaching the return means every view was found.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it names the view that was just
      // not found.
      id = R.id.appTopBar;
      // The generic result is cast to the local's type on assignment, so a view with this id but
      // of another class throws ClassCastException instead of taking the missing-id path.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.followerSpace;
      View followerSpace = ViewBindings.findChildViewById(rootView, id);
      if (followerSpace == null) {
        break missingId;
      }

      id = R.id.followersBadge;
      BadgeView followersBadge = ViewBindings.findChildViewById(rootView, id);
      if (followersBadge == null) {
        break missingId;
      }

      id = R.id.ivFollowersInbox;
      PDBImageView ivFollowersInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowersInbox == null) {
        break missingId;
      }

      id = R.id.ivLikeInbox;
      PDBImageView ivLikeInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeInbox == null) {
        break missingId;
      }

      id = R.id.ivRepliesInbox;
      PDBImageView ivRepliesInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivRepliesInbox == null) {
        break missingId;
      }

      id = R.id.ivSystemInbox;
      PDBImageView ivSystemInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemInbox == null) {
        break missingId;
      }

      id = R.id.likeBadge;
      BadgeView likeBadge = ViewBindings.findChildViewById(rootView, id);
      if (likeBadge == null) {
        break missingId;
      }

      id = R.id.likeSpace;
      View likeSpace = ViewBindings.findChildViewById(rootView, id);
      if (likeSpace == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.repliesBadge;
      BadgeView repliesBadge = ViewBindings.findChildViewById(rootView, id);
      if (repliesBadge == null) {
        break missingId;
      }

      id = R.id.repliesSpace;
      View repliesSpace = ViewBindings.findChildViewById(rootView, id);
      if (repliesSpace == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.systemBadge;
      BadgeView systemBadge = ViewBindings.findChildViewById(rootView, id);
      if (systemBadge == null) {
        break missingId;
      }

      id = R.id.systemSpace;
      View systemSpace = ViewBindings.findChildViewById(rootView, id);
      if (systemSpace == null) {
        break missingId;
      }

      id = R.id.topSafeSpace;
      Space topSafeSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSafeSpace == null) {
        break missingId;
      }

      id = R.id.tvFollowersInbox;
      PBDTextView tvFollowersInbox = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowersInbox == null) {
        break missingId;
      }

      id = R.id.tvIMConnectState;
      PBDTextView tvIMConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvIMConnectState == null) {
        break missingId;
      }

      id = R.id.tvLikeInbox;
      PBDTextView tvLikeInbox = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeInbox == null) {
        break missingId;
      }

      id = R.id.tvRepliesInbox;
      PBDTextView tvRepliesInbox = ViewBindings.findChildViewById(rootView, id);
      if (tvRepliesInbox == null) {
        break missingId;
      }

      id = R.id.tvSystemInbox;
      PBDTextView tvSystemInbox = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemInbox == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; rootView's own type is checked only by
      // this cast, after the children.
      return new FragmentInboxNotifyBinding((ConstraintLayout) rootView, appTopBar, divider,
          followerSpace, followersBadge, ivFollowersInbox, ivLikeInbox, ivRepliesInbox,
          ivSystemInbox, likeBadge, likeSpace, refreshLayout, repliesBadge, repliesSpace,
          rvMessages, systemBadge, systemSpace, topSafeSpace, tvFollowersInbox, tvIMConnectState,
          tvLikeInbox, tvRepliesInbox, tvSystemInbox);
    }
    // Runs only when a break left the block; getResourceName turns the stored int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to catch a layout mismatch must catch NullPointerException, the type
    // thrown for an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
