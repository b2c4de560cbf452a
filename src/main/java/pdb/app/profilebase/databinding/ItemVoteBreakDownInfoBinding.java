/*
 * Gives typed access to the two child views of one vote breakdown row: a count label and a
 * progress view. Both inflate overloads lead into bind. bind looks up each child by ID in a fixed
 * order, then either builds the holder or throws an exception that names the first ID it could not
 * find.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.VoteProgressView;

public final class ItemVoteBreakDownInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvCount;

  @NonNull
  public final VoteProgressView voteProgress;

  public ItemVoteBreakDownInfoBinding(@NonNull LinearLayout rootView,
      @NonNull PBDTextView tvCount, @NonNull VoteProgressView voteProgress) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.voteProgress = voteProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteBreakDownInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to make layout params from, so the root's
    // own layout width and height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteBreakDownInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params, while adding the view is left to the next step. If attachToParent is true and
    // parent is null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_vote_break_down_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteBreakDownInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so at a break it still holds the ID that was not found.
    // For example, if tvCount is found but voteProgress is not, id is still R.id.voteProgress and
    // the message names that resource.
    missingId: {
      id = R.id.tvCount;
      PBDTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.voteProgress;
      VoteProgressView voteProgress = ViewBindings.findChildViewById(rootView, id);
      if (voteProgress == null) {
        break missingId;
      }

      return new ItemVoteBreakDownInfoBinding((LinearLayout) rootView, tvCount, voteProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
