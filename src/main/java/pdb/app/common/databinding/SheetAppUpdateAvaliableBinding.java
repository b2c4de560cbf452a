/*
 * Binds the app update sheet from R.layout.sheet_app_update_avaliable: a logo, a spacer, the
 * tvChangeLog, tvConfirm, tvNotNow and tvTitle text views, all inside a ConstraintLayout. inflate
 * builds the tree, and bind fetches all six children by id, returning the holder only when each
 * one is found.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

public final class SheetAppUpdateAvaliableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivLogo;

  /**
   * Space only takes up layout room, yet bind still requires it, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final PBDTextView tvChangeLog;

  @NonNull
  public final PBDTextView tvConfirm;

  @NonNull
  public final PBDTextView tvNotNow;

  @NonNull
  public final PBDTextView tvTitle;

  public SheetAppUpdateAvaliableBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivLogo, @NonNull Space spacer, @NonNull PBDTextView tvChangeLog,
      @NonNull PBDTextView tvConfirm, @NonNull PBDTextView tvNotNow, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.spacer = spacer;
    this.tvChangeLog = tvChangeLog;
    this.tvConfirm = tvConfirm;
    this.tvNotNow = tvNotNow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetAppUpdateAvaliableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetAppUpdateAvaliableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, and addView attaches the root only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_app_update_avaliable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetAppUpdateAvaliableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups follow field order, and id is set before each one so the thrown message names the
    // view that stopped the chain.
    missingId: {
      id = R.id.ivLogo;
      PDBImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvChangeLog;
      PBDTextView tvChangeLog = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLog == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PBDTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      PBDTextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six children are found, so a wrong root type
      // surfaces as a ClassCastException.
      return new SheetAppUpdateAvaliableBinding((ConstraintLayout) rootView, ivLogo, spacer,
          tvChangeLog, tvConfirm, tvNotNow, tvTitle);
    }
    // For example, with ivLogo, spacer and tvChangeLog present but tvConfirm absent, id is
    // R.id.tvConfirm here, and tvNotNow and tvTitle are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
