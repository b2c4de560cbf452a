/*
 * Binds the join-board sheet: a FrameLayout root with fourteen required children. Among them are a
 * NestedScrollView, an EditText for a reason, an image view for the board cover, two
 * RecyclerViews, a StateLayout and several text views. inflate builds the tree from resources and
 * hands its root to bind. bind finds each child by id in field order and either passes them all to
 * the constructor or throws, naming the first absent id. Unlike the board wiki sheet, the
 * StateLayout here is a child found by id, not the root.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentSheetJoinBoardBinding implements ViewBinding {
  /**
   * The top-level FrameLayout returned by getRoot. The cast in bind requires the layout's root to
   * be this type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final EditText etInputReason;

  @NonNull
  public final AppCompatImageView ivBoardCover;

  @NonNull
  public final RecyclerView rvBoardRules;

  @NonNull
  public final RecyclerView rvCaptains;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvBoardName;

  @NonNull
  public final PBDTextView tvCaptainsTitle;

  @NonNull
  public final PBDTextView tvConfirm;

  @NonNull
  public final PBDTextView tvDescContent;

  @NonNull
  public final PBDTextView tvDescTitle;

  @NonNull
  public final PBDTextView tvJoinInfo;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Assigns the references as given, with no null or type checks. bind is the route that
   * guarantees every view was found in the same tree.
   */
  public FragmentSheetJoinBoardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionLayout, @NonNull EditText etInputReason,
      @NonNull AppCompatImageView ivBoardCover, @NonNull RecyclerView rvBoardRules,
      @NonNull RecyclerView rvCaptains, @NonNull NestedScrollView scrollContent,
      @NonNull StateLayout stateLayout, @NonNull PBDTextView tvBoardName,
      @NonNull PBDTextView tvCaptainsTitle, @NonNull PBDTextView tvConfirm,
      @NonNull PBDTextView tvDescContent, @NonNull PBDTextView tvDescTitle,
      @NonNull PBDTextView tvJoinInfo, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.etInputReason = etInputReason;
    this.ivBoardCover = ivBoardCover;
    this.rvBoardRules = rvBoardRules;
    this.rvCaptains = rvCaptains;
    this.scrollContent = scrollContent;
    this.stateLayout = stateLayout;
    this.tvBoardName = tvBoardName;
    this.tvCaptainsTitle = tvCaptainsTitle;
    this.tvConfirm = tvConfirm;
    this.tvDescContent = tvDescContent;
    this.tvDescTitle = tvDescTitle;
    this.tvJoinInfo = tvJoinInfo;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a FrameLayout rather than a plain View, so callers need no cast to use it
   * as a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetJoinBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetJoinBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself rather than the
    // parent, which bind relies on. The parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sheet_join_board, parent, false);
    // When this is true, parent must not be null, because it is dereferenced to add the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout. The children are checked in the order of the fields, so when
   * several are absent only the first, starting from actionLayout, is reported.
   */
  @NonNull
  public static FragmentSheetJoinBoardBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.actionLayout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.etInputReason;
      // The generic lookup is cast to EditText when it is assigned. A view of another class
      // carrying this id throws ClassCastException here instead of being reported as missing.
      EditText etInputReason = ViewBindings.findChildViewById(rootView, id);
      if (etInputReason == null) {
        break missingId;
      }

      id = R.id.ivBoardCover;
      AppCompatImageView ivBoardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardCover == null) {
        break missingId;
      }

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

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // This StateLayout is searched among the root's descendants. A StateLayout placed at the
      // root, as in the board wiki sheet, would not be found and would be reported as missing.
      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvBoardName;
      PBDTextView tvBoardName = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardName == null) {
        break missingId;
      }

      id = R.id.tvCaptainsTitle;
      PBDTextView tvCaptainsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptainsTitle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PBDTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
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

      id = R.id.tvJoinInfo;
      PBDTextView tvJoinInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all fourteen lookups succeed. A root of another type
      // therefore shows up as ClassCastException only when no child is missing.
      return new FragmentSheetJoinBoardBinding((FrameLayout) rootView, actionLayout, etInputReason,
          ivBoardCover, rvBoardRules, rvCaptains, scrollContent, stateLayout, tvBoardName,
          tvCaptainsTitle, tvConfirm, tvDescContent, tvDescTitle, tvJoinInfo, tvTitle);
    }
    // Maps the id of the failed lookup to its resource name. For example, a tree lacking tvConfirm
    // reaches this line with id equal to R.id.tvConfirm, and the message ends in id/tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so the @NonNull return of bind holds and a mismatched
    // layout fails at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
