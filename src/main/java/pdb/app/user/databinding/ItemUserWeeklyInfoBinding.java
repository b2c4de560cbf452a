/*
 * Gives typed references to the views of the item_user_weekly_info layout, whose root is a
 * MaterialCardView. inflate builds the tree and passes it to bind. bind finds five children by id,
 * takes the root itself for rootCard, and hands all of them to the constructor. The root therefore
 * appears twice, as rootView and as rootCard, and both fields point at the same card object.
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

public final class ItemUserWeeklyInfoBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivSummaryMain;

  @NonNull
  public final ImageView ivSummarySecond;

  @NonNull
  public final ImageView ivSummaryThree;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a child lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final PBDTextView tvCount;

  @NonNull
  public final PBDTextView tvCountDes;

  @NonNull
  public final PBDTextView tvSummary;

  /**
   * Stores the views as given with no checks, so only bind ensures that rootCard and rootView are
   * the same card.
   */
  public ItemUserWeeklyInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivSummaryMain, @NonNull ImageView ivSummarySecond,
      @NonNull ImageView ivSummaryThree, @NonNull MaterialCardView rootCard,
      @NonNull PBDTextView tvCount, @NonNull PBDTextView tvCountDes, @NonNull PBDTextView tvSummary) {
    this.rootView = rootView;
    this.ivSummaryMain = ivSummaryMain;
    this.ivSummarySecond = ivSummarySecond;
    this.ivSummaryThree = ivSummaryThree;
    this.rootCard = rootCard;
    this.tvCount = tvCount;
    this.tvCountDes = tvCountDes;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserWeeklyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserWeeklyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand, so the method still returns the
    // binding and not the parent. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_weekly_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserWeeklyInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if ivSummaryThree is missing, the break happens there and tvCount, tvCountDes and
    // tvSummary are never looked up.
    missingId: {
      id = R.id.ivSummaryMain;
      ImageView ivSummaryMain = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryMain == null) {
        break missingId;
      }

      id = R.id.ivSummarySecond;
      ImageView ivSummarySecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSummarySecond == null) {
        break missingId;
      }

      id = R.id.ivSummaryThree;
      ImageView ivSummaryThree = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryThree == null) {
        break missingId;
      }

      // This cast runs before the three text views are looked up. A root that is not a
      // MaterialCardView throws ClassCastException here, even if a later view is also missing.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = R.id.tvCount;
      PBDTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCountDes;
      PBDTextView tvCountDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDes == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      PBDTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Casts the same root a second time, which is why rootView and rootCard are always
      // identical.
      return new ItemUserWeeklyInfoBinding((MaterialCardView) rootView, ivSummaryMain,
          ivSummarySecond, ivSummaryThree, rootCard, tvCount, tvCountDes, tvSummary);
    }
    // Resolves the id of the first missing view to its resource name, so the exception message
    // names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
