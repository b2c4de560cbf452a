/*
 * Binds the explore-board item layout to typed final fields: a ConstraintLayout root with a
 * barrier, a cover image, a join-state view and four text views. The inflate overloads inflate the
 * layout and hand its root to bind. bind resolves each child by ID in a fixed order and throws on
 * the first one missing. The layout field is not looked up; it is the root itself, so root and
 * layout name the same object.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.JoinStateView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ItemExploreBoardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final JoinStateView joinStateView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvMemberCount;

  @NonNull
  public final PBDTextView tvPostCount;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemExploreBoardBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull PDBImageView ivCover, @NonNull JoinStateView joinStateView,
      @NonNull ConstraintLayout layout, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvMemberCount, @NonNull PBDTextView tvPostCount,
      @NonNull PBDTextView tvTitle) {
    this.root = root;
    this.barrier = barrier;
    this.ivCover = ivCover;
    this.joinStateView = joinStateView;
    this.layout = layout;
    this.tvDesc = tvDesc;
    this.tvMemberCount = tvMemberCount;
    this.tvPostCount = tvPostCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemExploreBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a real parent but attach false still gives the root layout params from
    // parent. attachToParent then adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_explore_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreBoardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.barrier;
      // Barrier is a ConstraintLayout helper view, so it is found by ID like any visible child and
      // must exist for bind to succeed.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.joinStateView;
      JoinStateView joinStateView = ViewBindings.findChildViewById(rootView, id);
      if (joinStateView == null) {
        break missingId;
      }

      // The root is reused for layout instead of being searched for, so this step cannot fail and
      // leaves id unchanged.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      PBDTextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvPostCount;
      PBDTextView tvPostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast twice, once for root and earlier for layout; both casts require the root
      // to be a ConstraintLayout.
      return new ItemExploreBoardBinding((ConstraintLayout) rootView, barrier, ivCover,
          joinStateView, layout, tvDesc, tvMemberCount, tvPostCount, tvTitle);
    }
    // Checks run in field order. For example, if both tvDesc and tvTitle are missing, id is
    // R.id.tvDesc and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
