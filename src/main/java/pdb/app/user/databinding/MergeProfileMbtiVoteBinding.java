/*
 * Gives typed references to the views of the merge_profile_mbti_vote layout: a background view,
 * four single-letter text views (B, I, M, T) and four percent text views named One to Four.
 * inflate builds the tree and passes it to bind. bind looks up the nine children in a fixed order
 * and either builds the binding around the ConstraintLayout root or throws with the name of the
 * first missing id. Fields are final and set once.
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
import pdb.app.user.R;

public final class MergeProfileMbtiVoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgMBTI;

  /**
   * The letter fields B, I, M and T are not grouped together. tvVoteT is declared and checked
   * last, after the four percent views.
   */
  @NonNull
  public final PBDTextView tvVoteB;

  @NonNull
  public final PBDTextView tvVoteI;

  @NonNull
  public final PBDTextView tvVoteM;

  @NonNull
  public final PBDTextView tvVotePercentFour;

  @NonNull
  public final PBDTextView tvVotePercentOne;

  @NonNull
  public final PBDTextView tvVotePercentThree;

  @NonNull
  public final PBDTextView tvVotePercentTwo;

  @NonNull
  public final PBDTextView tvVoteT;

  /**
   * Seven parameters share the type PBDTextView, so an argument swap would compile unnoticed. bind
   * passes them in the one order that matches the ids.
   */
  public MergeProfileMbtiVoteBinding(@NonNull ConstraintLayout rootView, @NonNull View bgMBTI,
      @NonNull PBDTextView tvVoteB, @NonNull PBDTextView tvVoteI, @NonNull PBDTextView tvVoteM,
      @NonNull PBDTextView tvVotePercentFour, @NonNull PBDTextView tvVotePercentOne,
      @NonNull PBDTextView tvVotePercentThree, @NonNull PBDTextView tvVotePercentTwo,
      @NonNull PBDTextView tvVoteT) {
    this.rootView = rootView;
    this.bgMBTI = bgMBTI;
    this.tvVoteB = tvVoteB;
    this.tvVoteI = tvVoteI;
    this.tvVoteM = tvVoteM;
    this.tvVotePercentFour = tvVotePercentFour;
    this.tvVotePercentOne = tvVotePercentOne;
    this.tvVotePercentThree = tvVotePercentThree;
    this.tvVotePercentTwo = tvVotePercentTwo;
    this.tvVoteT = tvVoteT;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeProfileMbtiVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeProfileMbtiVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call so the binding, not the parent, comes back. Attaching
    // is done afterwards and only with a non-null parent.
    View root = inflater.inflate(R.layout.merge_profile_mbti_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeProfileMbtiVoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is bgMBTI, tvVoteB, tvVoteI, tvVoteM, then percent Four, One, Three, Two, then
    // tvVoteT. If tvVotePercentOne and tvVoteT are both missing, the message names
    // tvVotePercentOne.
    missingId: {
      id = R.id.bgMBTI;
      View bgMBTI = ViewBindings.findChildViewById(rootView, id);
      if (bgMBTI == null) {
        break missingId;
      }

      id = R.id.tvVoteB;
      PBDTextView tvVoteB = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteB == null) {
        break missingId;
      }

      id = R.id.tvVoteI;
      PBDTextView tvVoteI = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteI == null) {
        break missingId;
      }

      id = R.id.tvVoteM;
      PBDTextView tvVoteM = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteM == null) {
        break missingId;
      }

      id = R.id.tvVotePercentFour;
      PBDTextView tvVotePercentFour = ViewBindings.findChildViewById(rootView, id);
      if (tvVotePercentFour == null) {
        break missingId;
      }

      id = R.id.tvVotePercentOne;
      PBDTextView tvVotePercentOne = ViewBindings.findChildViewById(rootView, id);
      if (tvVotePercentOne == null) {
        break missingId;
      }

      id = R.id.tvVotePercentThree;
      PBDTextView tvVotePercentThree = ViewBindings.findChildViewById(rootView, id);
      if (tvVotePercentThree == null) {
        break missingId;
      }

      id = R.id.tvVotePercentTwo;
      PBDTextView tvVotePercentTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvVotePercentTwo == null) {
        break missingId;
      }

      id = R.id.tvVoteT;
      PBDTextView tvVoteT = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteT == null) {
        break missingId;
      }

      // Runs only after all nine lookups returned views. The cast requires the root to be a
      // ConstraintLayout.
      return new MergeProfileMbtiVoteBinding((ConstraintLayout) rootView, bgMBTI, tvVoteB, tvVoteI,
          tvVoteM, tvVotePercentFour, tvVotePercentOne, tvVotePercentThree, tvVotePercentTwo,
          tvVoteT);
    }
    // Turns the id of the first missing view into its package:id/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
