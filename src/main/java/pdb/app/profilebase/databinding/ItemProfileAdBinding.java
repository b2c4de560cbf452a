/*
 * Binds a native ad layout drawn in the style of a profile item, with a cover image, a rating bar
 * and a nested layout. bind takes an already-inflated root, looks up each required child by id in
 * turn and builds the binding only when all are found. If one is missing, it throws with the
 * resource name of the first absent id. The root is kept as an uncast View, so its type is not
 * checked.
 */
package pdb.app.profilebase.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ItemProfileAdBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as PBDTextView here, while ItemPostDetailAdBinding and ItemPostFeedAdBinding type their
   * actionToCall as PBDButton. The layout element must match this type.
   */
  @NonNull
  public final PBDTextView actionToCall;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PBDTextView ivCatIcon;

  @NonNull
  public final ShapeableImageView ivCover;

  /**
   * Found by id like any other child, not taken from the root, so unlike rootLayout in the item
   * bindings it need not be the root view.
   */
  @NonNull
  public final ConstraintLayout layoutItemProfile;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final PBDTextView tvBody;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Stores the views unchecked; only bind guarantees they are all present.
   */
  public ItemProfileAdBinding(@NonNull View rootView, @NonNull PBDTextView actionToCall,
      @NonNull Barrier barrier, @NonNull PBDTextView ivCatIcon,
      @NonNull ShapeableImageView ivCover, @NonNull ConstraintLayout layoutItemProfile,
      @NonNull NativeAdView nativeAdView, @NonNull RatingBar ratingBar, @NonNull PBDTextView tvBody,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.actionToCall = actionToCall;
    this.barrier = barrier;
    this.ivCatIcon = ivCatIcon;
    this.ivCover = ivCover;
    this.layoutItemProfile = layoutItemProfile;
    this.nativeAdView = nativeAdView;
    this.ratingBar = ratingBar;
    this.tvBody = tvBody;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only static factory; the root passed in must already hold every child listed below.
   */
  @NonNull
  public static ItemProfileAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Any failed lookup breaks to the throw with id still set. For example, if everything through
    // native_ad_view is found but rating_bar is not, the exception names R.id.rating_bar.
    missingId: {
      id = R.id.actionToCall;
      PBDTextView actionToCall = ViewBindings.findChildViewById(rootView, id);
      if (actionToCall == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivCatIcon;
      PBDTextView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutItemProfile;
      ConstraintLayout layoutItemProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemProfile == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // The rating id is snake_case while the field is ratingBar, so renames in the layout must
      // update this line.
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvBody;
      PBDTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed.
      return new ItemProfileAdBinding(rootView, actionToCall, barrier, ivCatIcon, ivCover,
          layoutItemProfile, nativeAdView, ratingBar, tvBody, tvDesc, tvTitle);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
