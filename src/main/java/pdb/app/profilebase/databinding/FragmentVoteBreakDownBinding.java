/*
 * Binds the vote break-down screen layout to typed view references. inflate builds the tree from
 * R.layout.fragment_vote_break_down, adds it to a parent if asked, and passes it to bind. bind
 * finds six child views by ID and wraps them with the LinearLayout root in one object. Callers
 * read the public final fields, and getRoot returns the top view to hand to the host screen. If
 * any of the six IDs is absent, bind throws instead of returning a partial binding.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.LabelsView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

/**
 * Layout: fragment_vote_break_down.xml
 */
public final class FragmentVoteBreakDownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final LabelsView countLabel;

  @NonNull
  public final ImageButton ivAdVote;

  @NonNull
  public final FrameLayout layoutCountInfo;

  @NonNull
  public final RecyclerView rvVotes;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Stores the references as given, with no checks; bind is the path that guarantees each one was
   * found in the tree.
   */
  public FragmentVoteBreakDownBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull LabelsView countLabel, @NonNull ImageButton ivAdVote,
      @NonNull FrameLayout layoutCountInfo, @NonNull RecyclerView rvVotes,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.countLabel = countLabel;
    this.ivAdVote = ivAdVote;
    this.layoutCountInfo = layoutCountInfo;
    this.rvVotes = rvVotes;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoteBreakDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoteBreakDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below, so the same bind step runs whether or not the view is added.
    View root = inflater.inflate(R.layout.fragment_vote_break_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoteBreakDownBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id holding the
    // first ID that was not found, and the error names exactly that one; later lookups are
    // skipped.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.countLabel;
      LabelsView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.ivAdVote;
      ImageButton ivAdVote = ViewBindings.findChildViewById(rootView, id);
      if (ivAdVote == null) {
        break missingId;
      }

      id = R.id.layoutCountInfo;
      FrameLayout layoutCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountInfo == null) {
        break missingId;
      }

      id = R.id.rvVotes;
      RecyclerView rvVotes = ViewBindings.findChildViewById(rootView, id);
      if (rvVotes == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type raises
      // ClassCastException here rather than the missing-view error.
      return new FragmentVoteBreakDownBinding((LinearLayout) rootView, appTopBar, countLabel,
          ivAdVote, layoutCountInfo, rvVotes, stateLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
