/*
 * Binds an already inflated view tree and exposes three AppCompatImageViews, a plain mask View and
 * two PBDTextViews as final fields. bind is the only factory here. It finds each child by id, then
 * either builds the binding around the passed root, with no cast, or throws, naming the first
 * child it could not find.
 */
package pdb.app.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ViewProfileChooseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView imgCd;

  @NonNull
  public final AppCompatImageView imgPa;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final View mask;

  @NonNull
  public final PBDTextView thumb;

  @NonNull
  public final PBDTextView title;

  /**
   * Only assigns fields; bind checks each view for null before it calls this.
   */
  public ViewProfileChooseBinding(@NonNull View rootView, @NonNull AppCompatImageView imgCd,
      @NonNull AppCompatImageView imgPa, @NonNull AppCompatImageView ivBg, @NonNull View mask,
      @NonNull PBDTextView thumb, @NonNull PBDTextView title) {
    this.rootView = rootView;
    this.imgCd = imgCd;
    this.imgPa = imgPa;
    this.ivBg = ivBg;
    this.mask = mask;
    this.thumb = thumb;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Six lookups run in field order, and id is reassigned before each one. So if imgCd is found
    // but imgPa is not, the break leaves id at imgPa and that name goes into the message.
    missingId: {
      id = R.id.imgCd;
      AppCompatImageView imgCd = ViewBindings.findChildViewById(rootView, id);
      if (imgCd == null) {
        break missingId;
      }

      id = R.id.imgPa;
      AppCompatImageView imgPa = ViewBindings.findChildViewById(rootView, id);
      if (imgPa == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // mask is accepted as a view of any type.
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.thumb;
      PBDTextView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      PBDTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewProfileChooseBinding(rootView, imgCd, imgPa, ivBg, mask, thumb, title);
    }
    // A missing child ends in this exception; a binding with absent views is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
