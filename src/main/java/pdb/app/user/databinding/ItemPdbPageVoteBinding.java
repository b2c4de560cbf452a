/*
 * Gives typed access to the item_pdb_page_vote layout: a ConstraintLayout root with an image view,
 * three text views and a LabelsView. The two inflate methods produce the view tree and delegate to
 * bind. bind resolves the five children by id, one after another, and either builds the binding or
 * throws naming the first id it could not find. Callers therefore get either all references
 * non-null or an exception.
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

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemPdbPageVoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTimestamp;

  @NonNull
  public final PBDTextView tvUsername;

  @NonNull
  public final LabelsView votesLabel;

  public ItemPdbPageVoteBinding(@NonNull ConstraintLayout rootView, @NonNull PDBImageView ivCover,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvTimestamp,
      @NonNull PBDTextView tvUsername, @NonNull LabelsView votesLabel) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDesc = tvDesc;
    this.tvTimestamp = tvTimestamp;
    this.tvUsername = tvUsername;
    this.votesLabel = votesLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdbPageVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdbPageVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. Attaching happens below and only
    // when attachToParent is true, which makes a non-null parent a precondition in that case.
    View root = inflater.inflate(R.layout.item_pdb_page_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdbPageVoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go ivCover, tvDesc, tvTimestamp, tvUsername, votesLabel. If tvTimestamp and
    // votesLabel are both missing, tvTimestamp is the one named.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      PBDTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      PBDTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.votesLabel;
      LabelsView votesLabel = ViewBindings.findChildViewById(rootView, id);
      if (votesLabel == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new ItemPdbPageVoteBinding((ConstraintLayout) rootView, ivCover, tvDesc, tvTimestamp,
          tvUsername, votesLabel);
    }
    // The exception carries the resource name of the id held at the failed check, for instance
    // package:id/votesLabel if only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
