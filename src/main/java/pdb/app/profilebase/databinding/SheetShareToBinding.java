/*
 * Holds typed references to the seven child views of a share sheet layout, including a friends
 * list, a copy-link image and an empty-state label. The no-parent inflate delegates to the
 * parent-aware one, which inflates the root and optionally attaches it before calling bind. bind
 * fetches the children one by one in a fixed order and stops at the first absent one. It then
 * throws with that ID's resource name, so a holder only ever exists with all fields non-null.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class SheetShareToBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgShareToOthers;

  @NonNull
  public final PBDTextView emptyView;

  @NonNull
  public final PDBImageView ivCopyLink;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final PBDTextView tvShareWithFriends;

  @NonNull
  public final PBDTextView tvShareWithOthers;

  @NonNull
  public final PBDTextView tvTitle;

  public SheetShareToBinding(@NonNull ConstraintLayout rootView, @NonNull View bgShareToOthers,
      @NonNull PBDTextView emptyView, @NonNull PDBImageView ivCopyLink,
      @NonNull RecyclerView rvFriends, @NonNull PBDTextView tvShareWithFriends,
      @NonNull PBDTextView tvShareWithOthers, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bgShareToOthers = bgShareToOthers;
    this.emptyView = emptyView;
    this.ivCopyLink = ivCopyLink;
    this.rvFriends = rvFriends;
    this.tvShareWithFriends = tvShareWithFriends;
    this.tvShareWithOthers = tvShareWithOthers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetShareToBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no container is passed, the root's layout width and height attributes cannot be
    // resolved and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetShareToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. Attaching is a separate step so this method always has the root itself to pass to
    // bind.
    View root = inflater.inflate(R.layout.sheet_share_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetShareToBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches rootView's children and their subtrees, not rootView
    // itself. Each id assignment comes before its lookup so that the value left in id after a
    // break names the view that was absent.
    missingId: {
      id = R.id.bgShareToOthers;
      // This field is typed as plain View, so any view class with this ID satisfies the check.
      View bgShareToOthers = ViewBindings.findChildViewById(rootView, id);
      if (bgShareToOthers == null) {
        break missingId;
      }

      id = R.id.emptyView;
      PBDTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivCopyLink;
      PDBImageView ivCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.rvFriends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.tvShareWithFriends;
      PBDTextView tvShareWithFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWithFriends == null) {
        break missingId;
      }

      id = R.id.tvShareWithOthers;
      PBDTextView tvShareWithOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWithOthers == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout means the layout's root element must be that class, or a
      // ClassCastException is thrown here after all seven children were found.
      return new SheetShareToBinding((ConstraintLayout) rootView, bgShareToOthers, emptyView,
          ivCopyLink, rvFriends, tvShareWithFriends, tvShareWithOthers, tvTitle);
    }
    // Only reached through a break, when id holds the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
