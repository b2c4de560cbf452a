/*
 * Wraps an existing view tree as a notify prompt with a background view, a clap icon, and title,
 * subtitle and enable texts. bind resolves the five children by id in order and builds the binding
 * only when every one is present. The first absent id is turned into its resource name and thrown
 * as a NullPointerException.
 */
package pdb.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;

public final class ViewTwoLineActionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * This field is a plain View, so any view class under this id is accepted. The other children
   * must be PDBImageView or PBDTextView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View bgNotify;

  @NonNull
  public final PDBImageView ivClap;

  @NonNull
  public final PBDTextView tvNotifyEnable;

  @NonNull
  public final PBDTextView tvNotifySubtitle;

  @NonNull
  public final PBDTextView tvNotifyTitle;

  public ViewTwoLineActionBinding(@NonNull View rootView, @NonNull View bgNotify,
      @NonNull PDBImageView ivClap, @NonNull PBDTextView tvNotifyEnable,
      @NonNull PBDTextView tvNotifySubtitle, @NonNull PBDTextView tvNotifyTitle) {
    this.rootView = rootView;
    this.bgNotify = bgNotify;
    this.ivClap = ivClap;
    this.tvNotifyEnable = tvNotifyEnable;
    this.tvNotifySubtitle = tvNotifySubtitle;
    this.tvNotifyTitle = tvNotifyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoLineActionBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which absent child is reported. With both bgNotify and
    // tvNotifyTitle absent, the message names bgNotify, because the block breaks before reaching
    // the later ids.
    missingId: {
      id = R.id.bgNotify;
      View bgNotify = ViewBindings.findChildViewById(rootView, id);
      if (bgNotify == null) {
        break missingId;
      }

      id = R.id.ivClap;
      PDBImageView ivClap = ViewBindings.findChildViewById(rootView, id);
      if (ivClap == null) {
        break missingId;
      }

      id = R.id.tvNotifyEnable;
      PBDTextView tvNotifyEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyEnable == null) {
        break missingId;
      }

      id = R.id.tvNotifySubtitle;
      PBDTextView tvNotifySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySubtitle == null) {
        break missingId;
      }

      id = R.id.tvNotifyTitle;
      PBDTextView tvNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTitle == null) {
        break missingId;
      }

      return new ViewTwoLineActionBinding(rootView, bgNotify, ivClap, tvNotifyEnable,
          tvNotifySubtitle, tvNotifyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
