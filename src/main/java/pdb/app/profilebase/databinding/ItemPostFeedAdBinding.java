/*
 * Binds a feed-style native ad layout that adds a close image, an icon, an advertiser line and a
 * description to the fields of the detail ad binding. Callers pass an already-inflated root to
 * bind, which checks each required child in turn and constructs the binding only when all thirteen
 * lookups succeed. If a lookup fails, bind stops at once and throws with the resource name of that
 * id, so only the first missing view is reported. The root is stored as a plain View, uncast.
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

public final class ItemPostFeedAdBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final PBDButton actionToCall;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PBDTextView ivCatIcon;

  @NonNull
  public final PDBImageView ivClose;

  @NonNull
  public final PDBImageView ivIcon;

  @NonNull
  public final PDBImageView ivImg;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final PBDTextView tvAdvertiser;

  @NonNull
  public final PBDTextView tvBody;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Takes each view as given, with no checks. Several parameters share PDBImageView or
   * PBDTextView, so callers must keep the order exactly.
   */
  public ItemPostFeedAdBinding(@NonNull View rootView, @NonNull PBDButton actionToCall,
      @NonNull Barrier barrier, @NonNull PBDTextView ivCatIcon, @NonNull PDBImageView ivClose,
      @NonNull PDBImageView ivIcon, @NonNull PDBImageView ivImg, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdView, @NonNull PBDTextView tvAdvertiser,
      @NonNull PBDTextView tvBody, @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.actionToCall = actionToCall;
    this.barrier = barrier;
    this.ivCatIcon = ivCatIcon;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivImg = ivImg;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.tvAdvertiser = tvAdvertiser;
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
   * Lookups run in the order actionToCall, barrier, ivCatIcon, ivClose, ivIcon, ivImg, media_view,
   * native_ad_view, tvAdvertiser, tvBody, tvDesc, tvTitle, which decides which id is reported when
   * more than one is absent.
   */
  @NonNull
  public static ItemPostFeedAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A labeled block whose break skips the return. For example, if ivClose and tvDesc are both
    // absent, the break at ivClose fires first, so the exception names ivClose and tvDesc is never
    // checked.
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

      id = R.id.ivCatIcon;
      PBDTextView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      PDBImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      PDBImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivImg;
      PDBImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The ad container ids are snake_case and differ from their field names, so a layout rename
      // needs this line and the next lookup changed to match.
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

      id = R.id.tvAdvertiser;
      PBDTextView tvAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertiser == null) {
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

      // Runs only once every lookup has succeeded, so every argument here is non-null.
      return new ItemPostFeedAdBinding(rootView, actionToCall, barrier, ivCatIcon, ivClose, ivIcon,
          ivImg, mediaView, nativeAdView, tvAdvertiser, tvBody, tvDesc, tvTitle);
    }
    // Converts the stored failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
