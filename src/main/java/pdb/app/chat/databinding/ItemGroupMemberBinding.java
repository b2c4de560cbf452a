/*
 * Binds the item_group_member layout, a ConstraintLayout root with a cover image, a Space and two
 * text views for a label and a name. inflate creates the layout and delegates to bind. bind
 * resolves the four children by id in the order cover, space, label, name. It returns a binding
 * holding all of them, or throws a NullPointerException naming the first id it cannot find.
 */
package pdb.app.chat.databinding;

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
import pdb.app.chat.R;

public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  /**
   * A Space draws nothing, but it is still required: if its id is absent from the layout, bind
   * throws just as for the visible views.
   */
  @NonNull
  public final Space labelAlign;

  @NonNull
  public final PBDTextView tvLabel;

  @NonNull
  public final PBDTextView tvName;

  public ItemGroupMemberBinding(@NonNull ConstraintLayout rootView, @NonNull PDBImageView ivCover,
      @NonNull Space labelAlign, @NonNull PBDTextView tvLabel, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.labelAlign = labelAlign;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if any, shapes only LayoutParams, and
    // attaching is done by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when a view is missing, for example the Space, id holds
    // R.id.labelAlign when control reaches the throw.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.labelAlign;
      Space labelAlign = ViewBindings.findChildViewById(rootView, id);
      if (labelAlign == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      PBDTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; every child argument has already passed its
      // null check.
      return new ItemGroupMemberBinding((ConstraintLayout) rootView, ivCover, labelAlign, tvLabel,
          tvName);
    }
    // getResourceName gives the full name of the failed id, so the exception identifies which of
    // the four views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
