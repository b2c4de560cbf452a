/*
 * Wraps an already-inflated native ad layout and exposes the call-to-action button, two barriers,
 * category text, image, media view and ad container as typed fields. bind is the class's only
 * static factory. It finds each child by id beneath the given root and builds the binding only
 * when all are present; otherwise it throws, naming the first id it could not find. The root is
 * kept as a plain View with no cast, so any view type can serve as the root if it holds the
 * required children.
 */
package pdb.app.profilebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDButton;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ItemPostDetailAdBinding implements ViewBinding {
  /**
   * The exact view passed to bind. It is never cast, so getRoot returns it as a plain View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final PBDButton actionToCall;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final PBDTextView ivCatIcon;

  @NonNull
  public final PDBImageView ivImg;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final PBDTextView tvBody;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Assigns each argument unchecked; bind is the path that ensures none of them is null.
   */
  public ItemPostDetailAdBinding(@NonNull View rootView, @NonNull PBDButton actionToCall,
      @NonNull Barrier barrier, @NonNull Barrier barrierRight, @NonNull PBDTextView ivCatIcon,
      @NonNull PDBImageView ivImg, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdView, @NonNull PBDTextView tvBody,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.actionToCall = actionToCall;
    this.barrier = barrier;
    this.barrierRight = barrierRight;
    this.ivCatIcon = ivCatIcon;
    this.ivImg = ivImg;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out of this block to the throw, with id left at the failing id. For
    // example, if actionToCall, barrier and barrierRight are found but ivCatIcon is not, the
    // message names R.id.ivCatIcon.
    missingId: {
      id = R.id.actionToCall;
      PBDButton actionToCall = ViewBindings.findChildViewById(rootView, id);
      if (actionToCall == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierRight;
      Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
      if (barrierRight == null) {
        break missingId;
      }

      id = R.id.ivCatIcon;
      PBDTextView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivImg;
      PDBImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The media and ad container ids use snake_case (media_view, native_ad_view) while their
      // fields use camelCase, so a rename in the layout must be mirrored on these lines.
      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.tvBody;
      PBDTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, because several parameters
      // share a type and a swap would still compile.
      return new ItemPostDetailAdBinding(rootView, actionToCall, barrier, barrierRight, ivCatIcon,
          ivImg, mediaView, nativeAdView, tvBody, tvTitle);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
