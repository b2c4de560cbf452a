/*
 * Binds a bottom input panel from an existing root view, exposing a spacer and seven image views
 * as non-null fields. bind looks the eight children up by id in declaration order and stops at the
 * first one that is absent, throwing a NullPointerException that carries that id's resource name.
 * When all are found, the constructor stores them alongside the root.
 */
package pdb.app.base.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;

public final class ViewPostBottomInputPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * This Space child is required just like the icons, so a layout without it makes bind fail even
   * though a Space draws nothing.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final PDBImageView ivAI;

  @NonNull
  public final PDBImageView ivAudio;

  @NonNull
  public final PDBImageView ivGif;

  @NonNull
  public final PDBImageView ivGifLock;

  @NonNull
  public final PDBImageView ivMention;

  @NonNull
  public final PDBImageView ivPhoto;

  @NonNull
  public final PDBImageView ivTopic;

  public ViewPostBottomInputPanelBinding(@NonNull View rootView, @NonNull Space bottomSpace,
      @NonNull PDBImageView ivAI, @NonNull PDBImageView ivAudio, @NonNull PDBImageView ivGif,
      @NonNull PDBImageView ivGifLock, @NonNull PDBImageView ivMention,
      @NonNull PDBImageView ivPhoto, @NonNull PDBImageView ivTopic) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.ivAI = ivAI;
    this.ivAudio = ivAudio;
    this.ivGif = ivGif;
    this.ivGifLock = ivGifLock;
    this.ivMention = ivMention;
    this.ivPhoto = ivPhoto;
    this.ivTopic = ivTopic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostBottomInputPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id before searching, so when a check breaks out, id identifies
    // exactly the view that failed. For example, if ivMention is absent, ivPhoto and ivTopic are
    // never looked up and the message names ivMention's resource.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ivAI;
      PDBImageView ivAI = ViewBindings.findChildViewById(rootView, id);
      if (ivAI == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      PDBImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivGif;
      PDBImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.ivGifLock;
      PDBImageView ivGifLock = ViewBindings.findChildViewById(rootView, id);
      if (ivGifLock == null) {
        break missingId;
      }

      id = R.id.ivMention;
      PDBImageView ivMention = ViewBindings.findChildViewById(rootView, id);
      if (ivMention == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      PDBImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivTopic;
      PDBImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      return new ViewPostBottomInputPanelBinding(rootView, bottomSpace, ivAI, ivAudio, ivGif,
          ivGifLock, ivMention, ivPhoto, ivTopic);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The NullPointerException then propagates to whoever called bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
