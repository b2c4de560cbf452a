/*
 * Binds the board wiki detail sheet, whose root is a StateLayout. The root holds title,
 * description, weekly leader and captain text views, one image view, a title row, and three
 * RecyclerViews. inflate builds the layout from resources and passes the root to bind, which looks
 * up the children in order and either hands them to the constructor or throws, naming the first
 * absent id. The stateLayout field is not looked up: it is the root itself, so it and rootView
 * refer to the same object.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentSheetBoardWikiDetailBinding implements ViewBinding {
  /**
   * bind also passes this same view as the stateLayout argument, so both fields point to one
   * object.
   */
  @NonNull
  public final StateLayout rootView;

  @NonNull
  public final PDBImageView ivWeeklyQuestion;

  @NonNull
  public final LinearLayout layoutWeeklyTitle;

  @NonNull
  public final RecyclerView rvBoardRules;

  @NonNull
  public final RecyclerView rvCaptains;

  @NonNull
  public final RecyclerView rvWeeklyLeader;

  /**
   * Set from the root in bind rather than from a child lookup. Changing state through this field
   * or through rootView acts on the same view.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvCaptainsTitle;

  @NonNull
  public final PBDTextView tvDescContent;

  @NonNull
  public final PBDTextView tvDescTitle;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final PBDTextView tvWeeklyLeaderTitle;

  public FragmentSheetBoardWikiDetailBinding(@NonNull StateLayout rootView,
      @NonNull PDBImageView ivWeeklyQuestion, @NonNull LinearLayout layoutWeeklyTitle,
      @NonNull RecyclerView rvBoardRules, @NonNull RecyclerView rvCaptains,
      @NonNull RecyclerView rvWeeklyLeader, @NonNull StateLayout stateLayout,
      @NonNull PBDTextView tvCaptainsTitle, @NonNull PBDTextView tvDescContent,
      @NonNull PBDTextView tvDescTitle, @NonNull PBDTextView tvTitle,
      @NonNull PBDTextView tvWeeklyLeaderTitle) {
    this.rootView = rootView;
    this.ivWeeklyQuestion = ivWeeklyQuestion;
    this.layoutWeeklyTitle = layoutWeeklyTitle;
    this.rvBoardRules = rvBoardRules;
    this.rvCaptains = rvCaptains;
    this.rvWeeklyLeader = rvWeeklyLeader;
    this.stateLayout = stateLayout;
    this.tvCaptainsTitle = tvCaptainsTitle;
    this.tvDescContent = tvDescContent;
    this.tvDescTitle = tvDescTitle;
    this.tvTitle = tvTitle;
    this.tvWeeklyLeaderTitle = tvWeeklyLeaderTitle;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetBoardWikiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetBoardWikiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the StateLayout root as the returned view. An
    // attachToParent of true needs a non-null parent, which is dereferenced to add the root.
    View root = inflater.inflate(R.layout.fragment_sheet_board_wiki_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetBoardWikiDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivWeeklyQuestion;
      PDBImageView ivWeeklyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivWeeklyQuestion == null) {
        break missingId;
      }

      id = R.id.layoutWeeklyTitle;
      LinearLayout layoutWeeklyTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeeklyTitle == null) {
        break missingId;
      }

      // The three RecyclerViews are only located here. Adapters and layout managers are left for
      // the caller to set.
      id = R.id.rvBoardRules;
      RecyclerView rvBoardRules = ViewBindings.findChildViewById(rootView, id);
      if (rvBoardRules == null) {
        break missingId;
      }

      id = R.id.rvCaptains;
      RecyclerView rvCaptains = ViewBindings.findChildViewById(rootView, id);
      if (rvCaptains == null) {
        break missingId;
      }

      id = R.id.rvWeeklyLeader;
      RecyclerView rvWeeklyLeader = ViewBindings.findChildViewById(rootView, id);
      if (rvWeeklyLeader == null) {
        break missingId;
      }

      // The StateLayout is taken from the root instead of being searched for, because
      // findChildViewById skips the root and would not find it. This cast runs before the
      // remaining lookups, so a root of the wrong type throws ClassCastException even when later
      // children are also missing.
      StateLayout stateLayout = (StateLayout) rootView;

      id = R.id.tvCaptainsTitle;
      PBDTextView tvCaptainsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptainsTitle == null) {
        break missingId;
      }

      id = R.id.tvDescContent;
      PBDTextView tvDescContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDescContent == null) {
        break missingId;
      }

      id = R.id.tvDescTitle;
      PBDTextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeeklyLeaderTitle;
      PBDTextView tvWeeklyLeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyLeaderTitle == null) {
        break missingId;
      }

      // This repeats the cast already done for stateLayout, so once that cast has passed it cannot
      // fail.
      return new FragmentSheetBoardWikiDetailBinding((StateLayout) rootView, ivWeeklyQuestion,
          layoutWeeklyTitle, rvBoardRules, rvCaptains, rvWeeklyLeader, stateLayout, tvCaptainsTitle,
          tvDescContent, tvDescTitle, tvTitle, tvWeeklyLeaderTitle);
    }
    // Turns the id left by the failed lookup into a resource name such as package:id/tvTitle, so
    // the exception names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, keeps the @NonNull return of bind, so every field
    // is usable once a binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
