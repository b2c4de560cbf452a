/*
 * Binds the item_group_language layout, a FrameLayout root with a check-mark image and a name text
 * view. inflate inflates it and passes it to bind, which resolves both children by id. bind
 * returns them in an immutable holder, or throws naming the first missing id.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ItemGroupLanguageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PDBImageView ivChecked;

  @NonNull
  public final PBDTextView tvName;

  public ItemGroupLanguageBinding(@NonNull FrameLayout rootView, @NonNull PDBImageView ivChecked,
      @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemGroupLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach; if attachToParent is true, addView below attaches the
    // root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupLanguageBinding bind(@NonNull View rootView) {
    int id;
    // ivChecked is searched before tvName, so if both are absent, the exception reports ivChecked.
    missingId: {
      id = R.id.ivChecked;
      PDBImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting requires the layout root to be a FrameLayout; both children are known to be
      // non-null here.
      return new ItemGroupLanguageBinding((FrameLayout) rootView, ivChecked, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
