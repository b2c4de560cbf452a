/*
 * Binds the item_user_create_pdb_page layout, a MaterialCardView root holding a cover image. bind
 * finds ivCover by ID and throws naming it if it is absent. The root itself serves as both
 * rootView and cardContainer.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pdb.app.user.R;

public final class ItemUserCreatePdbPageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * The same object as rootView, because bind casts the root to fill both.
   */
  @NonNull
  public final MaterialCardView cardContainer;

  public ItemUserCreatePdbPageBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivCover, @NonNull MaterialCardView cardContainer) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCreatePdbPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCreatePdbPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_create_pdb_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCreatePdbPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Taken from the root by cast, with no ID check. A root that is not a MaterialCardView
      // throws ClassCastException here, after ivCover was found.
      MaterialCardView cardContainer = (MaterialCardView) rootView;

      return new ItemUserCreatePdbPageBinding((MaterialCardView) rootView, ivCover,
          cardContainer);
    }
    // ivCover is the only looked-up child, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
