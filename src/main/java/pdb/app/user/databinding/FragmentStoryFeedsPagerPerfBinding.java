/*
 * Holds typed references to the views of the fragment_story_feeds_pager_perf layout, so callers do
 * not have to repeat id lookups. A caller gets an instance from inflate, which creates the layout
 * and then calls bind, or from bind on a view tree it already has. bind looks up each required
 * child by id in a fixed order. It stops at the first one not found and throws with that id's
 * resource name, building the binding only when all are present. The root is held twice, as
 * rootView and root, and both point at the same IRLRootFrameLayout.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.user.R;
import pdb.app.user.irl.FeedPlayerTouchDispatcherView;
import pdb.app.user.irl.IRLRootFrameLayout;
import pdb.app.user.irl.ReactionAnimationView;
import pdb.app.user.irl.feed.InputPanel;

public final class FragmentStoryFeedsPagerPerfBinding implements ViewBinding {
  @NonNull
  public final IRLRootFrameLayout rootView;

  @NonNull
  public final ComposeView bottomActions;

  @NonNull
  public final InputPanel feedInputPanel;

  /**
   * Same object as rootView, because bind casts the passed root view and stores it in both fields.
   */
  @NonNull
  public final IRLRootFrameLayout root;

  @NonNull
  public final ComposeView overlayCompose;

  @NonNull
  public final FeedPlayerTouchDispatcherView playerTouchParent;

  @NonNull
  public final ComposeView popups;

  @NonNull
  public final ReactionAnimationView reactionAnimView;

  @NonNull
  public final View topBarArea;

  @NonNull
  public final View topBarGradient;

  public FragmentStoryFeedsPagerPerfBinding(@NonNull IRLRootFrameLayout rootView,
      @NonNull ComposeView bottomActions, @NonNull InputPanel feedInputPanel,
      @NonNull IRLRootFrameLayout root, @NonNull ComposeView overlayCompose,
      @NonNull FeedPlayerTouchDispatcherView playerTouchParent, @NonNull ComposeView popups,
      @NonNull ReactionAnimationView reactionAnimView, @NonNull View topBarArea,
      @NonNull View topBarGradient) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.feedInputPanel = feedInputPanel;
    this.root = root;
    this.overlayCompose = overlayCompose;
    this.playerTouchParent = playerTouchParent;
    this.popups = popups;
    this.reactionAnimView = reactionAnimView;
    this.topBarArea = topBarArea;
    this.topBarGradient = topBarGradient;
  }

  @Override
  @NonNull
  public IRLRootFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryFeedsPagerPerfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryFeedsPagerPerfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params for the root, and attaching is done by hand below. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_story_feeds_pager_perf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryFeedsPagerPerfBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id before searching, so a break leaves id naming the first
    // missing view. For example, if popups is absent, reactionAnimView and the later ids are never
    // searched, and the error names the popups id.
    missingId: {
      id = R.id.bottomActions;
      ComposeView bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.feedInputPanel;
      InputPanel feedInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (feedInputPanel == null) {
        break missingId;
      }

      // The root is cast here, after the first two lookups, so a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      IRLRootFrameLayout root = (IRLRootFrameLayout) rootView;

      id = R.id.overlayCompose;
      ComposeView overlayCompose = ViewBindings.findChildViewById(rootView, id);
      if (overlayCompose == null) {
        break missingId;
      }

      id = R.id.playerTouchParent;
      FeedPlayerTouchDispatcherView playerTouchParent = ViewBindings.findChildViewById(rootView, id);
      if (playerTouchParent == null) {
        break missingId;
      }

      id = R.id.popups;
      ComposeView popups = ViewBindings.findChildViewById(rootView, id);
      if (popups == null) {
        break missingId;
      }

      id = R.id.reactionAnimView;
      ReactionAnimationView reactionAnimView = ViewBindings.findChildViewById(rootView, id);
      if (reactionAnimView == null) {
        break missingId;
      }

      id = R.id.topBarArea;
      View topBarArea = ViewBindings.findChildViewById(rootView, id);
      if (topBarArea == null) {
        break missingId;
      }

      id = R.id.topBarGradient;
      View topBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (topBarGradient == null) {
        break missingId;
      }

      return new FragmentStoryFeedsPagerPerfBinding((IRLRootFrameLayout) rootView, bottomActions,
          feedInputPanel, root, overlayCompose, playerTouchParent, popups, reactionAnimView,
          topBarArea, topBarGradient);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
