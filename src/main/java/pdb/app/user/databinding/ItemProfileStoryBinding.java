/*
 * Binds the item_profile_story layout: a FrameLayout root holding a blurred background image, a
 * main image and a player status view. bind resolves the three children by ID in order and throws
 * naming the first one missing. inflate only inflates and delegates to bind.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.user.R;
import pdb.app.user.irl.PlayerStatusView;

public final class ItemProfileStoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final PDBImageView ivBgBlur;

  @NonNull
  public final PDBImageView ivImage;

  @NonNull
  public final PlayerStatusView playerStatusView;

  public ItemProfileStoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull PDBImageView ivBgBlur,
      @NonNull PDBImageView ivImage, @NonNull PlayerStatusView playerStatusView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.ivBgBlur = ivBgBlur;
    this.ivImage = ivImage;
    this.playerStatusView = playerStatusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by hand next, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerLayout is the root itself, taken by cast instead of by ID lookup, so it has no
      // missing-view check. This cast runs first, so a root that is not a FrameLayout throws
      // ClassCastException before any child is searched.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.ivBgBlur;
      PDBImageView ivBgBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBgBlur == null) {
        break missingId;
      }

      id = R.id.ivImage;
      PDBImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.playerStatusView;
      PlayerStatusView playerStatusView = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusView == null) {
        break missingId;
      }

      return new ItemProfileStoryBinding((FrameLayout) rootView, containerLayout, ivBgBlur, ivImage,
          playerStatusView);
    }
    // Reached only through a break, with id naming ivBgBlur, ivImage or playerStatusView,
    // whichever was checked first and found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
