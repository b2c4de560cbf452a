/*
 * Binds a gratitude-user row: a LinearLayout root with a cover image and a text label. inflate
 * creates the view and calls bind. bind finds both children, the image first, and throws a
 * NullPointerException naming the first one missing.
 */
package pdb.app.fundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.fundation.R;

public final class ItemGratitudeUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvText;

  /**
   * Only stores the references. Non-null checks happen in bind, so direct calls with null
   * arguments go unchecked here.
   */
  public ItemGratitudeUserBinding(@NonNull LinearLayout rootView, @NonNull PDBImageView ivCover,
      @NonNull PBDTextView tvText) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGratitudeUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGratitudeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_gratitude_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGratitudeUserBinding bind(@NonNull View rootView) {
    int id;
    // If ivCover is absent, tvText is never searched and the message names R.id.ivCover. Only when
    // ivCover exists can tvText be the one reported.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvText;
      PBDTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemGratitudeUserBinding((LinearLayout) rootView, ivCover, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
