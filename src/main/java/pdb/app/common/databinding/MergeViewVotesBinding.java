/*
 * Binds the vote views of a merge layout: two vote icons, their count labels and a divider, all
 * sitting directly under whatever parent the layout was merged into. Only bind is offered, so the
 * caller inflates the layout into a parent first and then passes that parent here. The lookups run
 * against it, and it becomes rootView.
 */
package pdb.app.common.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

public final class MergeViewVotesBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is the caller's parent, not a view this layout defines.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDownVote;

  @NonNull
  public final ImageView ivVote;

  @NonNull
  public final PBDTextView tvDownVoteCount;

  @NonNull
  public final PBDTextView tvVoteCount;

  public MergeViewVotesBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView ivDownVote, @NonNull ImageView ivVote,
      @NonNull PBDTextView tvDownVoteCount, @NonNull PBDTextView tvVoteCount) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivDownVote = ivDownVote;
    this.ivVote = ivVote;
    this.tvDownVoteCount = tvDownVoteCount;
    this.tvVoteCount = tvVoteCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks divider, ivDownVote, ivVote, tvDownVoteCount and tvVoteCount in that order. The first
   * one not found under rootView is named in the thrown exception.
   */
  @NonNull
  public static MergeViewVotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivDownVote;
      ImageView ivDownVote = ViewBindings.findChildViewById(rootView, id);
      if (ivDownVote == null) {
        break missingId;
      }

      id = R.id.ivVote;
      ImageView ivVote = ViewBindings.findChildViewById(rootView, id);
      if (ivVote == null) {
        break missingId;
      }

      id = R.id.tvDownVoteCount;
      PBDTextView tvDownVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownVoteCount == null) {
        break missingId;
      }

      id = R.id.tvVoteCount;
      PBDTextView tvVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteCount == null) {
        break missingId;
      }

      // No cast is applied, so any root type is accepted as long as all five children are found
      // under it.
      return new MergeViewVotesBinding(rootView, divider, ivDownVote, ivVote, tvDownVoteCount,
          tvVoteCount);
    }
    // If only tvVoteCount is absent, the four earlier checks pass and id is R.id.tvVoteCount here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
