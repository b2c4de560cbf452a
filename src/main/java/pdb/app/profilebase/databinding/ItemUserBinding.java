/*
 * Binds the item_user layout, a ConstraintLayout row with twelve fields besides the root. inflate
 * builds the tree, optionally adds it to a parent, then calls bind. bind looks up eleven ids in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names it.
 * contentLayout is not looked up; it is the root itself, so it and rootView are one object. The
 * finished binding only stores the views and sets no state on them.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ChatEntranceView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PronounTextView;
import pdb.app.base.wigets.UserFollowIconStateView;
import pdb.app.base.wigets.UserFollowStateView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.common.widgets.UserPostImagesLayout;
import pdb.app.profilebase.R;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Barrier endAlignBarrier;

  @NonNull
  public final UserPostImagesLayout imagesContainer;

  @NonNull
  public final ChatEntranceView ivChat;

  @NonNull
  public final UserAvatarView ivCover;

  @NonNull
  public final UserFollowStateView ivFollowChatState;

  /**
   * This is the same ConstraintLayout as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PronounTextView tvMBTI;

  @NonNull
  public final UsernameView usernameView;

  @NonNull
  public final UserFollowIconStateView userStateView;

  @NonNull
  public final View viewOnline;

  /**
   * The constructor stores the views without any null or type check. Only bind guarantees that all
   * of them exist and belong to one inflated tree.
   */
  public ItemUserBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull Barrier endAlignBarrier, @NonNull UserPostImagesLayout imagesContainer,
      @NonNull ChatEntranceView ivChat, @NonNull UserAvatarView ivCover,
      @NonNull UserFollowStateView ivFollowChatState, @NonNull ConstraintLayout contentLayout,
      @NonNull PBDTextView tvDesc, @NonNull PronounTextView tvMBTI,
      @NonNull UsernameView usernameView, @NonNull UserFollowIconStateView userStateView,
      @NonNull View viewOnline) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.endAlignBarrier = endAlignBarrier;
    this.imagesContainer = imagesContainer;
    this.ivChat = ivChat;
    this.ivCover = ivCover;
    this.ivFollowChatState = ivFollowChatState;
    this.contentLayout = contentLayout;
    this.tvDesc = tvDesc;
    this.tvMBTI = tvMBTI;
    this.usernameView = usernameView;
    this.userStateView = userStateView;
    this.viewOnline = viewOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. When attachToParent is
    // true, parent must be non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a lookup failure leaves the root already attached.
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Example: if the layout has no view with id endAlign, divider resolves, then id becomes
    // R.id.endAlign and the lookup returns null. The break skips the remaining nine lookups, so
    // the message names endAlign even if later views are also absent.
    missingId: {
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.endAlign;
      // A Barrier draws nothing, but it is still required, and a layout without it makes bind
      // throw.
      Barrier endAlignBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endAlignBarrier == null) {
        break missingId;
      }

      id = R.id.imagesContainer;
      UserPostImagesLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.ivChat;
      // Field names follow the ids, except usernameView (tvTitle); the declared view type must match
      // what the layout puts under each id.
      ChatEntranceView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivCover;
      UserAvatarView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFollowChatState;
      UserFollowStateView ivFollowChatState = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowChatState == null) {
        break missingId;
      }

      // The root is cast here instead of being searched for, because the lookup only scans the
      // root's children. A non-ConstraintLayout root throws ClassCastException here, before tvDesc
      // is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMBTI;
      PronounTextView tvMBTI = ViewBindings.findChildViewById(rootView, id);
      if (tvMBTI == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      UsernameView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      id = R.id.userStateView;
      UserFollowIconStateView userStateView = ViewBindings.findChildViewById(rootView, id);
      if (userStateView == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      // viewOnline is typed as a plain View, so any view class under that id is accepted. Only its
      // absence fails.
      View viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      // The constructor call repeats the root cast, so rootView and contentLayout end up as the
      // same reference.
      return new ItemUserBinding((ConstraintLayout) rootView, dividerView, endAlignBarrier,
          imagesContainer, ivChat, ivCover, ivFollowChatState, contentLayout, tvDesc,
          tvMBTI, usernameView, userStateView, viewOnline);
    }
    // getResourceName gives the full name of the id left by the break, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
