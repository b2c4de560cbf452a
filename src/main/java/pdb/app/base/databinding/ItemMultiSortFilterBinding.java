/*
 * Binds item_multi_sort_filter: a LinearLayout root, reused as contentLayout, containing an icon
 * image and a name text. bind casts the root, then resolves ivIcon and tvName by ID in that order,
 * throwing on the first one that is absent.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;

public final class ItemMultiSortFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PDBImageView ivIcon;

  @NonNull
  public final PBDTextView tvName;

  public ItemMultiSortFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull PDBImageView ivIcon,
      @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_multi_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSortFilterBinding bind(@NonNull View rootView) {
    // id holds the current lookup's ID so the exception after a labelled break names the missing
    // view.
    int id;
    missingId: {
      // contentLayout is the root, not a child, so it needs no lookup. rootView and contentLayout
      // are the same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ivIcon;
      PDBImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMultiSortFilterBinding((LinearLayout) rootView, contentLayout, ivIcon, tvName);
    }
    // If ivIcon resolves but tvName does not, id is R.id.tvName at the break, and that resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
