/*
 * Binds one collection-folder list item from R.layout.item_pick_collection_folder. inflate builds
 * the tree, and bind resolves the save icon and the two text views by id. The root
 * ConstraintLayout is exposed twice, as rootView and as rootLayout, both set from the same view.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

public final class ItemPickCollectionFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivSaveIcon;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvName;

  public ItemPickCollectionFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView ivSaveIcon,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivSaveIcon = ivSaveIcon;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickCollectionFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickCollectionFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root joins it through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pick_collection_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickCollectionFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // rootLayout is the root itself, not a looked-up child, so it is never reported missing.
      // Because this cast runs first, a root of another type throws a ClassCastException before
      // any id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivSaveIcon;
      AppCompatImageView ivSaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveIcon == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This repeats the cast already done for rootLayout, so both fields get the same object.
      return new ItemPickCollectionFolderBinding((ConstraintLayout) rootView, rootLayout,
          ivSaveIcon, tvDesc, tvName);
    }
    // id is R.id.ivSaveIcon, R.id.tvDesc or R.id.tvName here; the rootLayout step never sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
