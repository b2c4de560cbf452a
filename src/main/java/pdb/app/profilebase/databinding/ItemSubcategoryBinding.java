/*
 * Binds the item_subcategory layout. bind finds the image under ivCover and the text under tvName,
 * and exposes the root LinearLayout both as rootView and as contentLayout, which are the same
 * object. inflate builds the tree and may add it to a parent before binding. A missing id ends in
 * a NullPointerException that names it.
 */
package pdb.app.profilebase.databinding;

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
import pdb.app.profilebase.R;

public final class ItemSubcategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PDBImageView coverImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PBDTextView nameText;

  public ItemSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull PDBImageView coverImage,
      @NonNull LinearLayout contentLayout, @NonNull PBDTextView nameText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the view can be bound after it is added. A true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.item_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubcategoryBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Example: if tvName is missing, ivCover resolves and the root cast runs. Then id becomes
    // R.id.tvName, the lookup returns null, and the message names tvName.
    missingId: {
      id = R.id.ivCover;
      PDBImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only its
      // children. A root that is not a LinearLayout throws ClassCastException at this point,
      // before tvName is ever checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvName;
      PBDTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemSubcategoryBinding((LinearLayout) rootView, coverImage, contentLayout,
          nameText);
    }
    // id holds the last value set before the break, which is the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
