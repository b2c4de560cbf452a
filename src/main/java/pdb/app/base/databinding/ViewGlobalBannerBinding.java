/*
 * Binds a banner layout from a root view that already exists, giving typed access to a background
 * image, a close icon, and title and description text. bind resolves the four children by id in
 * order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package pdb.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;

public final class ViewGlobalBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView bgImg;

  @NonNull
  public final AppCompatImageView ivBannerClose;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewGlobalBannerBinding(@NonNull View rootView, @NonNull AppCompatImageView bgImg,
      @NonNull AppCompatImageView ivBannerClose, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.ivBannerClose = ivBannerClose;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one error path. break skips the return and
    // falls through to the throw below, with id still set to the lookup that failed, for example
    // R.id.tvDesc when only the description is absent.
    missingId: {
      id = R.id.bgImg;
      AppCompatImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.ivBannerClose;
      AppCompatImageView ivBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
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

      return new ViewGlobalBannerBinding(rootView, bgImg, ivBannerClose, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
