/*
 * Wraps an already-inflated view whose children include two image views found by ID. The class
 * offers bind only, with no inflate, so the caller supplies the view to bind.
 */
package pdb.app.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.user.R;

public final class ViewIrlBeFriendsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PDBImageView ivMine;

  @NonNull
  public final PDBImageView ivOthers;

  public ViewIrlBeFriendsBinding(@NonNull View rootView, @NonNull PDBImageView ivMine,
      @NonNull PDBImageView ivOthers) {
    // Kept as a plain View, so bind accepts any view type as the root without a cast.
    this.rootView = rootView;
    this.ivMine = ivMine;
    this.ivOthers = ivOthers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIrlBeFriendsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivMine;
      PDBImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ivOthers;
      PDBImageView ivOthers = ViewBindings.findChildViewById(rootView, id);
      if (ivOthers == null) {
        break missingId;
      }

      // No cast is applied to rootView, unlike the inflating bindings.
      return new ViewIrlBeFriendsBinding(rootView, ivMine, ivOthers);
    }
    // Names ivMine if it is absent; ivOthers is checked only after ivMine is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
