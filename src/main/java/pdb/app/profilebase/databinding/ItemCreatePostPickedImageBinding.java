/*
 * Binds the picked-image item layout to typed references: a FrameLayout root holding three
 * PDBImageView children and a LoadingProgressView. Both inflate overloads pass the inflated root
 * to bind. bind looks up each child by ID and either returns a binding holding all four or throws,
 * naming the first child it could not find.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LoadingProgressView;
import pdb.app.profilebase.R;

public final class ItemCreatePostPickedImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final PDBImageView ivDelete;

  @NonNull
  public final PDBImageView ivImage;

  @NonNull
  public final PDBImageView ivRetry;

  @NonNull
  public final LoadingProgressView loadingProgressView;

  /**
   * Stores the given references as they are, without checks; going through bind is what guarantees
   * they are non-null.
   */
  public ItemCreatePostPickedImageBinding(@NonNull FrameLayout root,
      @NonNull PDBImageView ivDelete, @NonNull PDBImageView ivImage, @NonNull PDBImageView ivRetry,
      @NonNull LoadingProgressView loadingProgressView) {
    this.root = root;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.ivRetry = ivRetry;
    this.loadingProgressView = loadingProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCreatePostPickedImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatePostPickedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the inflater build layout params from parent
    // without adding the view. The addView below then attaches it, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_create_post_picked_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatePostPickedImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.ivDelete;
      PDBImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      PDBImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivRetry;
      PDBImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.loadingProgressView;
      LoadingProgressView loadingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressView == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; binding any other view class fails here
      // with a ClassCastException.
      return new ItemCreatePostPickedImageBinding((FrameLayout) rootView, ivDelete, ivImage,
          ivRetry, loadingProgressView);
    }
    // Reached only through a break. For example, if ivImage is absent, id still equals
    // R.id.ivImage and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
