/*
 * Gives typed access to the views of the story editor layout, so callers reach each view through a
 * final field instead of looking it up by id. The inflate methods inflate the layout and end in
 * bind; bind can also be called directly on a root that is already inflated. bind looks up every
 * required view in a fixed order and passes them all to the constructor at once, or throws if any
 * is absent. After construction nothing changes, so one instance matches one inflated view tree.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;
import pdb.app.user.irl.PlayerStatusView;
import pdb.app.user.irl.editor.widgets.StoryEditorDisplay;
import pdb.app.user.irl.editor.widgets.StoryEditorPanelView;
import pdb.app.user.irl.editor.widgets.StoryMaskEditorView;

/**
 * Holds nineteen required views plus the root ConstraintLayout, twenty final fields in all. bind
 * builds an instance only when every lookup succeeds, which keeps the non-null annotations true.
 */
public final class FragmentStoryEditorBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to ConstraintLayout. getRoot returns this view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Space bottomSafeSpace;

  @NonNull
  public final LinearLayout displayContent;

  @NonNull
  public final NestedScrollView displayScroller;

  @NonNull
  public final FrameLayout editorContainer;

  @NonNull
  public final LinearLayout feedTopBar;

  @NonNull
  public final ComposeView headerView;

  @NonNull
  public final PDBImageView ivBack;

  @NonNull
  public final PDBImageView ivVolumeMute;

  @NonNull
  public final PlayerStatusView playerStatusView;

  @NonNull
  public final StoryEditorDisplay storyEditorDisplay;

  @NonNull
  public final StoryEditorPanelView storyEditorPanel;

  @NonNull
  public final StoryMaskEditorView storyMaskEditor;

  @NonNull
  public final PBDTextView tvBack;

  @NonNull
  public final PBDTextView tvDone;

  @NonNull
  public final PBDTextView tvPromptTab;

  @NonNull
  public final PBDTextView tvStyleTab;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final LinearLayout viewPanelTabs;

  /**
   * Stores each reference as given and checks nothing. bind, which performs the checks, is what
   * ensures that all the views come from one tree.
   */
  public FragmentStoryEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Space bottomSafeSpace,
      @NonNull LinearLayout displayContent, @NonNull NestedScrollView displayScroller,
      @NonNull FrameLayout editorContainer, @NonNull LinearLayout feedTopBar,
      @NonNull ComposeView headerView, @NonNull PDBImageView ivBack,
      @NonNull PDBImageView ivVolumeMute, @NonNull PlayerStatusView playerStatusView,
      @NonNull StoryEditorDisplay storyEditorDisplay, @NonNull StoryEditorPanelView storyEditorPanel,
      @NonNull StoryMaskEditorView storyMaskEditor, @NonNull PBDTextView tvBack,
      @NonNull PBDTextView tvDone, @NonNull PBDTextView tvPromptTab,
      @NonNull PBDTextView tvStyleTab, @NonNull PBDTextView tvTitle,
      @NonNull LinearLayout viewPanelTabs) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSafeSpace = bottomSafeSpace;
    this.displayContent = displayContent;
    this.displayScroller = displayScroller;
    this.editorContainer = editorContainer;
    this.feedTopBar = feedTopBar;
    this.headerView = headerView;
    this.ivBack = ivBack;
    this.ivVolumeMute = ivVolumeMute;
    this.playerStatusView = playerStatusView;
    this.storyEditorDisplay = storyEditorDisplay;
    this.storyEditorPanel = storyEditorPanel;
    this.storyMaskEditor = storyMaskEditor;
    this.tvBack = tvBack;
    this.tvDone = tvDone;
    this.tvPromptTab = tvPromptTab;
    this.tvStyleTab = tvStyleTab;
    this.tvTitle = tvTitle;
    this.viewPanelTabs = viewPanelTabs;
  }

  /**
   * Returns the root stored at construction. It neither re-inflates nor re-binds, so repeated
   * calls give the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout params and is not attached to anything.
   */
  @NonNull
  public static FragmentStoryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root to parent only afterwards. Passing
   * true with a null parent fails with NullPointerException at addView.
   */
  @NonNull
  public static FragmentStoryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params, and inflate returns the
    // layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_story_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the final cast throws ClassCastException, and that
   * happens only after every lookup has passed.
   */
  @NonNull
  public static FragmentStoryEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so when the following check breaks out, id still holds the
      // id that failed.
      id = R.id.bottomBarrier;
      // findChildViewById searches the children of rootView and returns null when none has this
      // id. A view with this id but of another class fails here with ClassCastException instead of
      // taking the missing-view path.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottomSafeSpace;
      Space bottomSafeSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSafeSpace == null) {
        break missingId;
      }

      id = R.id.displayContent;
      LinearLayout displayContent = ViewBindings.findChildViewById(rootView, id);
      if (displayContent == null) {
        break missingId;
      }

      id = R.id.displayScroller;
      NestedScrollView displayScroller = ViewBindings.findChildViewById(rootView, id);
      if (displayScroller == null) {
        break missingId;
      }

      id = R.id.editorContainer;
      FrameLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorContainer == null) {
        break missingId;
      }

      id = R.id.feedTopBar;
      LinearLayout feedTopBar = ViewBindings.findChildViewById(rootView, id);
      if (feedTopBar == null) {
        break missingId;
      }

      id = R.id.headerView;
      ComposeView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      PDBImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVolumeMute;
      PDBImageView ivVolumeMute = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeMute == null) {
        break missingId;
      }

      id = R.id.playerStatusView;
      PlayerStatusView playerStatusView = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusView == null) {
        break missingId;
      }

      id = R.id.storyEditorDisplay;
      StoryEditorDisplay storyEditorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (storyEditorDisplay == null) {
        break missingId;
      }

      id = R.id.storyEditorPanel;
      StoryEditorPanelView storyEditorPanel = ViewBindings.findChildViewById(rootView, id);
      if (storyEditorPanel == null) {
        break missingId;
      }

      id = R.id.storyMaskEditor;
      StoryMaskEditorView storyMaskEditor = ViewBindings.findChildViewById(rootView, id);
      if (storyMaskEditor == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PBDTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvDone;
      PBDTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvPromptTab;
      PBDTextView tvPromptTab = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTab == null) {
        break missingId;
      }

      id = R.id.tvStyleTab;
      PBDTextView tvStyleTab = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleTab == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPanelTabs;
      LinearLayout viewPanelTabs = ViewBindings.findChildViewById(rootView, id);
      if (viewPanelTabs == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. Whenever a later check breaks, the
      // views already found are discarded.
      return new FragmentStoryEditorBinding((ConstraintLayout) rootView, bottomBarrier,
          bottomSafeSpace, displayContent, displayScroller, editorContainer, feedTopBar,
          headerView, ivBack, ivVolumeMute, playerStatusView, storyEditorDisplay, storyEditorPanel,
          storyMaskEditor, tvBack, tvDone, tvPromptTab, tvStyleTab, tvTitle, viewPanelTabs);
    }
    // Reachable only through a break. For example, a layout without tvDone passes the first
    // fourteen checks and breaks with id equal to R.id.tvDone, so getResourceName puts that
    // resource's full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, not as a
    // resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
