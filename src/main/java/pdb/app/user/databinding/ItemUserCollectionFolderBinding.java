/*
 * Binds the item_user_collection_folder layout, a ConstraintLayout root with a divider, a dot and
 * three text views for name, description and count info. bind resolves all five children by ID, in
 * the order they are declared, and throws naming the first one missing. inflate builds the tree
 * and delegates to bind.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemUserCollectionFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * divider and dot are typed as plain View, so bind only needs them to be present, not of any
   * subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dot;

  @NonNull
  public final PBDTextView tvCountInfo;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvName;

  public ItemUserCollectionFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dot, @NonNull PBDTextView tvCountInfo,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.dot = dot;
    this.tvCountInfo = tvCountInfo;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCollectionFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCollectionFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_collection_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCollectionFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: divider, dot, tvCountInfo, tvDesc, tvName. If dot and tvName
      // are both missing, the exception names dot, because the block is left at the first null.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.tvCountInfo;
      PBDTextView tvCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCountInfo == null) {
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

      // This cast throws ClassCastException if the root is not a ConstraintLayout. That is checked
      // only after all five children were found.
      return new ItemUserCollectionFolderBinding((ConstraintLayout) rootView, divider, dot,
          tvCountInfo, tvDesc, tvName);
    }
    // Reached only through a break, so id is the resource of the failed lookup, turned into its
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
