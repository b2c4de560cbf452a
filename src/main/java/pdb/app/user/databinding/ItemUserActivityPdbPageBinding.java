/*
 * Binds the item_user_activity_pdb_page layout, whose root is a MaterialCardView containing two
 * image views and a summary text view. inflate builds the tree and calls bind, which looks up the
 * three children by ID and throws naming the first one absent. The root card also fills
 * cardContainer.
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

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemUserActivityPdbPageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivCover;

  /**
   * Refers to the same card as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final PBDTextView tvSummary;

  public ItemUserActivityPdbPageBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivCover,
      @NonNull MaterialCardView cardContainer, @NonNull PBDTextView tvSummary) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivCover = ivCover;
    this.cardContainer = cardContainer;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserActivityPdbPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserActivityPdbPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only gives layout params. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_user_activity_pdb_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserActivityPdbPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Taken from the root by cast, not by ID search, so it has no missing check. The cast sits
      // between the ivCover and tvSummary lookups, so a root of the wrong type throws
      // ClassCastException before tvSummary is checked.
      MaterialCardView cardContainer = (MaterialCardView) rootView;

      id = R.id.tvSummary;
      PBDTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      return new ItemUserActivityPdbPageBinding((MaterialCardView) rootView, ivAdd, ivCover,
          cardContainer, tvSummary);
    }
    // id names ivAdd, ivCover or tvSummary, whichever was checked first and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
