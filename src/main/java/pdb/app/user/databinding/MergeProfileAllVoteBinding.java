/*
 * Gives typed references to the views of the merge_profile_all_vote layout: an action button, a
 * divider, a background view, four percent text views and four letter text views named One to
 * Four. inflate creates the tree and passes it to bind. bind searches the twelve views in a fixed
 * order, throws on the first one that is absent, and otherwise builds the binding around the
 * ConstraintLayout root. Fields are final, so a binding always refers to the tree it was bound to.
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

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PDBActionButton;
import pdb.app.user.R;

/**
 * The percent and letter fields come in matching groups of four, named One to Four. They are
 * declared in name order, not numeric order.
 */
public final class MergeProfileAllVoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up first by bind, so a layout that lacks this button fails before any text view is
   * checked.
   */
  @NonNull
  public final PDBActionButton actionViewAllVote;

  @NonNull
  public final View allVoteDivider;

  @NonNull
  public final View bgAllVote;

  /**
   * Declared and looked up in the order Four, One, Three, Two, which differs from their numeric
   * order.
   */
  @NonNull
  public final PBDTextView tvVoteAllPercentFour;

  @NonNull
  public final PBDTextView tvVoteAllPercentOne;

  @NonNull
  public final PBDTextView tvVoteAllPercentThree;

  @NonNull
  public final PBDTextView tvVoteAllPercentTwo;

  @NonNull
  public final PBDTextView tvVoteLetterFour;

  @NonNull
  public final PBDTextView tvVoteLetterOne;

  @NonNull
  public final PBDTextView tvVoteLetterThree;

  @NonNull
  public final PBDTextView tvVoteLetterTwo;

  /**
   * Eight of the parameters share the type PBDTextView. Swapping two of them would compile and
   * leave fields pointing at the wrong views, so going through bind keeps each id matched to its
   * field.
   */
  public MergeProfileAllVoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBActionButton actionViewAllVote, @NonNull View allVoteDivider,
      @NonNull View bgAllVote, @NonNull PBDTextView tvVoteAllPercentFour,
      @NonNull PBDTextView tvVoteAllPercentOne, @NonNull PBDTextView tvVoteAllPercentThree,
      @NonNull PBDTextView tvVoteAllPercentTwo, @NonNull PBDTextView tvVoteLetterFour,
      @NonNull PBDTextView tvVoteLetterOne, @NonNull PBDTextView tvVoteLetterThree,
      @NonNull PBDTextView tvVoteLetterTwo) {
    this.rootView = rootView;
    this.actionViewAllVote = actionViewAllVote;
    this.allVoteDivider = allVoteDivider;
    this.bgAllVote = bgAllVote;
    this.tvVoteAllPercentFour = tvVoteAllPercentFour;
    this.tvVoteAllPercentOne = tvVoteAllPercentOne;
    this.tvVoteAllPercentThree = tvVoteAllPercentThree;
    this.tvVoteAllPercentTwo = tvVoteAllPercentTwo;
    this.tvVoteLetterFour = tvVoteLetterFour;
    this.tvVoteLetterOne = tvVoteLetterOne;
    this.tvVoteLetterThree = tvVoteLetterThree;
    this.tvVoteLetterTwo = tvVoteLetterTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeProfileAllVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeProfileAllVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then attaches by hand when asked. The result is the
    // binding whatever the flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.merge_profile_all_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeProfileAllVoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because the order is Four, One, Three, Two, a layout missing both tvVoteAllPercentOne and
    // tvVoteAllPercentFour breaks at Four. The message then names tvVoteAllPercentFour.
    missingId: {
      id = R.id.actionViewAllVote;
      PDBActionButton actionViewAllVote = ViewBindings.findChildViewById(rootView, id);
      if (actionViewAllVote == null) {
        break missingId;
      }

      id = R.id.allVoteDivider;
      View allVoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (allVoteDivider == null) {
        break missingId;
      }

      id = R.id.bgAllVote;
      View bgAllVote = ViewBindings.findChildViewById(rootView, id);
      if (bgAllVote == null) {
        break missingId;
      }

      // The percent views are checked before any letter view. A layout missing one of each reports
      // the percent view.
      id = R.id.tvVoteAllPercentFour;
      PBDTextView tvVoteAllPercentFour = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteAllPercentFour == null) {
        break missingId;
      }

      id = R.id.tvVoteAllPercentOne;
      PBDTextView tvVoteAllPercentOne = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteAllPercentOne == null) {
        break missingId;
      }

      id = R.id.tvVoteAllPercentThree;
      PBDTextView tvVoteAllPercentThree = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteAllPercentThree == null) {
        break missingId;
      }

      id = R.id.tvVoteAllPercentTwo;
      PBDTextView tvVoteAllPercentTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteAllPercentTwo == null) {
        break missingId;
      }

      id = R.id.tvVoteLetterFour;
      PBDTextView tvVoteLetterFour = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteLetterFour == null) {
        break missingId;
      }

      id = R.id.tvVoteLetterOne;
      PBDTextView tvVoteLetterOne = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteLetterOne == null) {
        break missingId;
      }

      id = R.id.tvVoteLetterThree;
      PBDTextView tvVoteLetterThree = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteLetterThree == null) {
        break missingId;
      }

      id = R.id.tvVoteLetterTwo;
      PBDTextView tvVoteLetterTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteLetterTwo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new MergeProfileAllVoteBinding((ConstraintLayout) rootView, actionViewAllVote,
          allVoteDivider, bgAllVote, tvVoteAllPercentFour, tvVoteAllPercentOne,
          tvVoteAllPercentThree, tvVoteAllPercentTwo, tvVoteLetterFour, tvVoteLetterOne,
          tvVoteLetterThree, tvVoteLetterTwo);
    }
    // id still holds the failing lookup's value after the break. It is turned into a
    // package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
