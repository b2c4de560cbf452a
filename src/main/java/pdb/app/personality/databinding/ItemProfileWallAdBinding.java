/*
 * Binds the views of an ad item built around a NativeAdView from the Google Mobile Ads library.
 * Only bind is offered, so callers obtain the root themselves and pass it in. bind finds nine
 * required children in a fixed order and throws, naming the first absent id, if any is missing.
 * The root is kept as a plain View with no cast, so any view type is accepted as long as the
 * children are beneath it.
 */
package pdb.app.personality.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.personality.R;

public final class ItemProfileWallAdBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns View and bind makes no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final PBDTextView actionToCall;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final PBDTextView ivCatIcon;

  @NonNull
  public final ShapeableImageView ivMain;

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

  public ItemProfileWallAdBinding(@NonNull View rootView, @NonNull PBDTextView actionToCall,
      @NonNull ConstraintLayout contentRoot, @NonNull PBDTextView ivCatIcon,
      @NonNull ShapeableImageView ivMain, @NonNull NativeAdView nativeAdView,
      @NonNull RatingBar ratingBar, @NonNull PBDTextView tvBody, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.actionToCall = actionToCall;
    this.contentRoot = contentRoot;
    this.ivCatIcon = ivCatIcon;
    this.ivMain = ivMain;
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

  @NonNull
  public static ItemProfileWallAdBinding bind(@NonNull View rootView) {
    // Lives outside the block so the failing id survives the break.
    int id;
    missingId: {
      id = R.id.actionToCall;
      PBDTextView actionToCall = ViewBindings.findChildViewById(rootView, id);
      if (actionToCall == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.ivCatIcon;
      PBDTextView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivMain;
      ShapeableImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      // This lookup and the next use the ids native_ad_view and rating_bar, not ids spelled like
      // their fields, so renaming either id in the layout means changing these lines.
      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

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

      // rootView is passed through as given; this is reached only when all nine lookups are
      // non-null.
      return new ItemProfileWallAdBinding(rootView, actionToCall, contentRoot, ivCatIcon, ivMain,
          nativeAdView, ratingBar, tvBody, tvDesc, tvTitle);
    }
    // Example: if every view up to ivMain is found but the NativeAdView is absent, id is
    // R.id.native_ad_view, and the message names that resource rather than nativeAdView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
