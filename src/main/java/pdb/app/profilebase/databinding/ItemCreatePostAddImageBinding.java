/*
 * Binds the item_create_post_add_image layout, whose root is a single PDBImageView with no child
 * views. inflate builds that view and bind wraps it, so the binding holds only the root.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.ui.PDBImageView;
import pdb.app.profilebase.R;

public final class ItemCreatePostAddImageBinding implements ViewBinding {
  @NonNull
  public final PDBImageView root;

  public ItemCreatePostAddImageBinding(@NonNull PDBImageView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public PDBImageView getRoot() {
    return root;
  }

  @NonNull
  public static ItemCreatePostAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatePostAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_post_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatePostAddImageBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so bind only checks rootView for null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PDBImageView.
    return new ItemCreatePostAddImageBinding((PDBImageView) rootView);
  }
}
