/*
 * Gives typed access to the views of the story feeds layout, whose root is an IRLRootFrameLayout.
 * The inflate methods inflate the layout and end in bind, which checks that twenty-one child views
 * exist, in a fixed order, before building the object. The root is exposed twice, as rootView and
 * as root, and both fields hold the same object. Any missing view stops binding with a
 * NullPointerException that names the first absent id.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.BlurLightView;
import pdb.app.base.wigets.DividerTabLayout;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.user.R;
import pdb.app.user.irl.FeedPlayerTouchDispatcherView;
import pdb.app.user.irl.IRLRootFrameLayout;
import pdb.app.user.irl.ReactionActionView;
import pdb.app.user.irl.ReactionAnimationView;
import pdb.app.user.irl.feed.InputPanel;

/**
 * Twenty-three final fields: the root twice plus twenty-one looked-up views. All are set once by
 * the constructor.
 */
public final class FragmentStoryFeedsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as root.
   */
  @NonNull
  public final IRLRootFrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final BackdropVisualEffectView bgCloseBlur;

  @NonNull
  public final BackdropVisualEffectView bgReactionBlur;

  @NonNull
  public final BlurLightView bgReactionLight;

  /**
   * Declared as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View bgReplyGradient;

  @NonNull
  public final ViewPager2 connectPager;

  @NonNull
  public final BadgeView coverBadge;

  @NonNull
  public final InputPanel feedInputPanel;

  @NonNull
  public final LinearLayout feedTopBar;

  @NonNull
  public final ViewPager2 feedsPager;

  /**
   * Filled from rootView itself rather than by a lookup, because findChildViewById searches only
   * the children of rootView and never matches the root itself.
   */
  @NonNull
  public final IRLRootFrameLayout root;

  @NonNull
  public final PDBImageView ivClose;

  @NonNull
  public final PDBImageView ivOptions;

  @NonNull
  public final ReactionActionView ivReaction;

  @NonNull
  public final PDBImageView ivReply;

  @NonNull
  public final PDBImageView ivRewind;

  @NonNull
  public final PDBImageView ivUserCover;

  @NonNull
  public final ComposeView nearbyView;

  @NonNull
  public final FeedPlayerTouchDispatcherView playerTouchParent;

  @NonNull
  public final ReactionAnimationView reactionAnimView;

  @NonNull
  public final DividerTabLayout tabLayout;

  @NonNull
  public final PBDTextView tvIrlGenderTitle;

  /**
   * Stores references without checking them. The caller must pass the same view as rootView and
   * root, as bind does.
   */
  public FragmentStoryFeedsBinding(@NonNull IRLRootFrameLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull BackdropVisualEffectView bgCloseBlur,
      @NonNull BackdropVisualEffectView bgReactionBlur, @NonNull BlurLightView bgReactionLight,
      @NonNull View bgReplyGradient, @NonNull ViewPager2 connectPager,
      @NonNull BadgeView coverBadge, @NonNull InputPanel feedInputPanel,
      @NonNull LinearLayout feedTopBar, @NonNull ViewPager2 feedsPager,
      @NonNull IRLRootFrameLayout root, @NonNull PDBImageView ivClose,
      @NonNull PDBImageView ivOptions, @NonNull ReactionActionView ivReaction,
      @NonNull PDBImageView ivReply, @NonNull PDBImageView ivRewind,
      @NonNull PDBImageView ivUserCover, @NonNull ComposeView nearbyView,
      @NonNull FeedPlayerTouchDispatcherView playerTouchParent,
      @NonNull ReactionAnimationView reactionAnimView, @NonNull DividerTabLayout tabLayout,
      @NonNull PBDTextView tvIrlGenderTitle) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bgCloseBlur = bgCloseBlur;
    this.bgReactionBlur = bgReactionBlur;
    this.bgReactionLight = bgReactionLight;
    this.bgReplyGradient = bgReplyGradient;
    this.connectPager = connectPager;
    this.coverBadge = coverBadge;
    this.feedInputPanel = feedInputPanel;
    this.feedTopBar = feedTopBar;
    this.feedsPager = feedsPager;
    this.root = root;
    this.ivClose = ivClose;
    this.ivOptions = ivOptions;
    this.ivReaction = ivReaction;
    this.ivReply = ivReply;
    this.ivRewind = ivRewind;
    this.ivUserCover = ivUserCover;
    this.nearbyView = nearbyView;
    this.playerTouchParent = playerTouchParent;
    this.reactionAnimView = reactionAnimView;
    this.tabLayout = tabLayout;
    this.tvIrlGenderTitle = tvIrlGenderTitle;
  }

  /**
   * Gives the ViewBinding interface the root stored at construction. It never re-inflates.
   */
  @Override
  @NonNull
  public IRLRootFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentStoryFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always runs with attachToRoot false, and the root is added to parent afterwards
   * only on request. Passing true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentStoryFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params. Because attachToRoot is
    // false, the call returns the inflated root, not parent.
    View root = inflater.inflate(R.layout.fragment_story_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twenty-one views under rootView, in the order below. It returns a binding only if
   * every one is present and rootView is an IRLRootFrameLayout.
   */
  @NonNull
  public static FragmentStoryFeedsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id holding the id that failed.
      id = R.id.actionLayout;
      // findChildViewById returns null when no child has the id. A view with this id but of
      // another class throws ClassCastException on assignment instead of reaching the missing-view
      // path.
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.bgCloseBlur;
      BackdropVisualEffectView bgCloseBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgCloseBlur == null) {
        break missingId;
      }

      id = R.id.bgReactionBlur;
      BackdropVisualEffectView bgReactionBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgReactionBlur == null) {
        break missingId;
      }

      id = R.id.bgReactionLight;
      BlurLightView bgReactionLight = ViewBindings.findChildViewById(rootView, id);
      if (bgReactionLight == null) {
        break missingId;
      }

      id = R.id.bgReplyGradient;
      View bgReplyGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgReplyGradient == null) {
        break missingId;
      }

      id = R.id.connectPager;
      ViewPager2 connectPager = ViewBindings.findChildViewById(rootView, id);
      if (connectPager == null) {
        break missingId;
      }

      id = R.id.coverBadge;
      BadgeView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.feedInputPanel;
      InputPanel feedInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (feedInputPanel == null) {
        break missingId;
      }

      id = R.id.feedTopBar;
      LinearLayout feedTopBar = ViewBindings.findChildViewById(rootView, id);
      if (feedTopBar == null) {
        break missingId;
      }

      id = R.id.feedsPager;
      ViewPager2 feedsPager = ViewBindings.findChildViewById(rootView, id);
      if (feedsPager == null) {
        break missingId;
      }

      // The cast sits midway through the checks. If the root has the wrong type,
      // ClassCastException is thrown before ivClose and the later views are looked up, so a
      // missing later view goes unreported.
      IRLRootFrameLayout root = (IRLRootFrameLayout) rootView;

      id = R.id.ivClose;
      PDBImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      PDBImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.ivReaction;
      ReactionActionView ivReaction = ViewBindings.findChildViewById(rootView, id);
      if (ivReaction == null) {
        break missingId;
      }

      id = R.id.ivReply;
      PDBImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.ivRewind;
      PDBImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivRewind == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      PDBImageView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.nearbyView;
      ComposeView nearbyView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyView == null) {
        break missingId;
      }

      id = R.id.playerTouchParent;
      FeedPlayerTouchDispatcherView playerTouchParent = ViewBindings.findChildViewById(rootView, id);
      if (playerTouchParent == null) {
        break missingId;
      }

      id = R.id.reactionAnimView;
      ReactionAnimationView reactionAnimView = ViewBindings.findChildViewById(rootView, id);
      if (reactionAnimView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DividerTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvIrlGenderTitle;
      PBDTextView tvIrlGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIrlGenderTitle == null) {
        break missingId;
      }

      // Repeats the cast already stored in root, which is why rootView and root end up as the same
      // reference. Views found before a failed check are dropped rather than returned.
      return new FragmentStoryFeedsBinding((IRLRootFrameLayout) rootView, actionLayout, bgCloseBlur,
          bgReactionBlur, bgReactionLight, bgReplyGradient, connectPager, coverBadge,
          feedInputPanel, feedTopBar, feedsPager, root, ivClose, ivOptions, ivReaction, ivReply,
          ivRewind, ivUserCover, nearbyView, playerTouchParent, reactionAnimView, tabLayout,
          tvIrlGenderTitle);
    }
    // Reached only through a break. For example, a layout lacking coverBadge passes six checks and
    // breaks with id equal to R.id.coverBadge, whose full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a resource exception, and only
    // the first missing id is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
