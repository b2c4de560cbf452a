/*
 * Gives typed access to the views of the story feeds pager layout, whose root is an
 * IRLRootFrameLayout exposed both as rootView and as root. The inflate methods inflate the layout
 * and hand the root to bind. bind checks twelve child views in a fixed order and builds the object
 * only when all are present. Otherwise it throws a NullPointerException naming the first absent
 * id.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BlurLightView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.user.R;
import pdb.app.user.irl.FeedPlayerTouchDispatcherView;
import pdb.app.user.irl.IRLRootFrameLayout;
import pdb.app.user.irl.ReactionActionView;
import pdb.app.user.irl.ReactionAnimationView;
import pdb.app.user.irl.feed.InputPanel;

/**
 * Fourteen final fields: the root twice plus twelve looked-up views, all set once in the
 * constructor.
 */
public final class FragmentStoryFeedsPagerBinding implements ViewBinding {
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
   * Declared as plain View, so a view of any class carrying this id is accepted.
   */
  @NonNull
  public final View bgReplyGradient;

  @NonNull
  public final InputPanel feedInputPanel;

  @NonNull
  public final ViewPager2 feedsPager;

  /**
   * Set from rootView by a cast rather than a lookup, since findChildViewById searches only the
   * children and never matches the root.
   */
  @NonNull
  public final IRLRootFrameLayout root;

  @NonNull
  public final PDBImageView ivClose;

  @NonNull
  public final ReactionActionView ivReaction;

  @NonNull
  public final PDBImageView ivReply;

  @NonNull
  public final FeedPlayerTouchDispatcherView playerTouchParent;

  @NonNull
  public final ReactionAnimationView reactionAnimView;

  /**
   * Stores references unchecked. bind supplies the same object for rootView and root.
   */
  public FragmentStoryFeedsPagerBinding(@NonNull IRLRootFrameLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull BackdropVisualEffectView bgCloseBlur,
      @NonNull BackdropVisualEffectView bgReactionBlur, @NonNull BlurLightView bgReactionLight,
      @NonNull View bgReplyGradient, @NonNull InputPanel feedInputPanel,
      @NonNull ViewPager2 feedsPager, @NonNull IRLRootFrameLayout root,
      @NonNull PDBImageView ivClose, @NonNull ReactionActionView ivReaction,
      @NonNull PDBImageView ivReply, @NonNull FeedPlayerTouchDispatcherView playerTouchParent,
      @NonNull ReactionAnimationView reactionAnimView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bgCloseBlur = bgCloseBlur;
    this.bgReactionBlur = bgReactionBlur;
    this.bgReactionLight = bgReactionLight;
    this.bgReplyGradient = bgReplyGradient;
    this.feedInputPanel = feedInputPanel;
    this.feedsPager = feedsPager;
    this.root = root;
    this.ivClose = ivClose;
    this.ivReaction = ivReaction;
    this.ivReply = ivReply;
    this.playerTouchParent = playerTouchParent;
    this.reactionAnimView = reactionAnimView;
  }

  /**
   * Returns the stored root without inflating again.
   */
  @Override
  @NonNull
  public IRLRootFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static FragmentStoryFeedsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, and the root is added to parent afterwards only when
   * asked. Passing true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentStoryFeedsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_story_feeds_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs an IRLRootFrameLayout root and all twelve children. A child of the wrong class throws
   * ClassCastException on assignment instead of the missing-view error.
   */
  @NonNull
  public static FragmentStoryFeedsPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup, so a break carries the failing id out of the block.
      id = R.id.actionLayout;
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

      id = R.id.feedInputPanel;
      InputPanel feedInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (feedInputPanel == null) {
        break missingId;
      }

      id = R.id.feedsPager;
      ViewPager2 feedsPager = ViewBindings.findChildViewById(rootView, id);
      if (feedsPager == null) {
        break missingId;
      }

      // The cast comes after feedsPager is checked. A root of another type therefore throws
      // ClassCastException before ivClose and the later lookups run.
      IRLRootFrameLayout root = (IRLRootFrameLayout) rootView;

      id = R.id.ivClose;
      PDBImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      // Reached only after every check passed. Views found before a failed check are discarded.
      return new FragmentStoryFeedsPagerBinding((IRLRootFrameLayout) rootView, actionLayout,
          bgCloseBlur, bgReactionBlur, bgReactionLight, bgReplyGradient, feedInputPanel, feedsPager,
          root, ivClose, ivReaction, ivReply, playerTouchParent, reactionAnimView);
    }
    // Reached only through a break. For example, a layout missing ivReply passes nine checks and
    // breaks with id equal to R.id.ivReply, and getResourceName turns that into the full resource
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
