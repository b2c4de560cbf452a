/*
 * Holds typed references to the children of the inbox layout. These are a top bar, a
 * tvIMConnectState text, four groups (followers, like, replies, system) each made of an image, a
 * text, a badge and a spacer view, plus a divider, a top background and a message list. Callers
 * get an instance through inflate or inflateAttached, and both funnel into bind. bind looks up
 * twenty-one IDs in a fixed order and throws on the first it cannot find, so a binding returned by
 * bind has every field non-null.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.inbox.R;

public final class FragmentInboxBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ConstraintLayout, so changing the layout's root to another
   * type makes bind throw ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final AppTopBar appTopBar;

  public final View divider;

  /**
   * followerSpace, likeSpace, repliesSpace and systemSpace are typed as plain View, so only View
   * methods are available on them without a cast.
   */
  public final View followerSpace;

  /**
   * The four BadgeView fields pair with the four image/text groups by name prefix: followers,
   * like, replies and system.
   */
  public final BadgeView followersBadge;

  public final PDBImageView ivFollowersInbox;

  public final PDBImageView ivLikeInbox;

  public final PDBImageView ivRepliesInbox;

  public final PDBImageView ivSystemInbox;

  public final BadgeView likeBadge;

  public final View likeSpace;

  public final BadgeView repliesBadge;

  public final View repliesSpace;

  public final RecyclerView rvMessages;

  public final BadgeView systemBadge;

  public final View systemSpace;

  public final View topBg;

  public final PBDTextView tvFollowersInbox;

  public final PBDTextView tvIMConnectState;

  public final PBDTextView tvLikeInbox;

  public final PBDTextView tvRepliesInbox;

  public final PBDTextView tvSystemInbox;

  /**
   * Stores its arguments without any checks, so an instance built directly rather than through
   * bind can hold null fields.
   */
  public FragmentInboxBinding(ConstraintLayout rootView, AppTopBar appTopBar, View divider,
      View followerSpace, BadgeView followersBadge, PDBImageView ivFollowersInbox,
      PDBImageView ivLikeInbox, PDBImageView ivRepliesInbox, PDBImageView ivSystemInbox,
      BadgeView likeBadge, View likeSpace, BadgeView repliesBadge, View repliesSpace,
      RecyclerView rvMessages, BadgeView systemBadge, View systemSpace, View topBg,
      PBDTextView tvFollowersInbox, PBDTextView tvIMConnectState, PBDTextView tvLikeInbox,
      PBDTextView tvRepliesInbox, PBDTextView tvSystemInbox) {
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
    this.repliesBadge = repliesBadge;
    this.repliesSpace = repliesSpace;
    this.rvMessages = rvMessages;
    this.systemBadge = systemBadge;
    this.systemSpace = systemSpace;
    this.topBg = topBg;
    this.tvFollowersInbox = tvFollowersInbox;
    this.tvIMConnectState = tvIMConnectState;
    this.tvLikeInbox = tvLikeInbox;
    this.tvRepliesInbox = tvRepliesInbox;
    this.tvSystemInbox = tvSystemInbox;
  }

  /**
   * Inflates fragment_inbox with attachToRoot false, so attachParent only supplies layout params.
   * When attach is true the view is added by hand, which needs a non-null attachParent.
   */
  public static FragmentInboxBinding inflateAttached(LayoutInflater parent, ViewGroup attachParent,
      boolean attach) {
    View root = parent.inflate(R.layout.fragment_inbox, attachParent, false);
    if (attach) {
      attachParent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id is reassigned
    // before every lookup, so after a break it holds the first missing ID. For example, if
    // appTopBar is found but divider is not, the message names divider and the later IDs are never
    // checked.
    missingId: {
      id = R.id.appTopBar;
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

      id = R.id.topBg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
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

      // Reached only when all twenty-one lookups succeeded. Argument order must match the
      // constructor exactly, because many parameters share a type: four PDBImageViews, five
      // PBDTextViews, four BadgeViews and six plain Views. Swapping two of these would still
      // compile.
      return new FragmentInboxBinding((ConstraintLayout) rootView, appTopBar, divider, followerSpace,
          followersBadge, ivFollowersInbox, ivLikeInbox, ivRepliesInbox, ivSystemInbox, likeBadge,
          likeSpace, repliesBadge, repliesSpace, rvMessages, systemBadge, systemSpace, topBg,
          tvFollowersInbox, tvIMConnectState, tvLikeInbox, tvRepliesInbox, tvSystemInbox);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // failure surfaces as a NullPointerException, not a more specific type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from; use
    // inflateAttached when the target container is known.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
    return rootView;
  }
}
