/*
 * Gives typed access to the item_music_picker layout: a ConstraintLayout root holding a cover
 * image, a play-state view and two labels. The inflate overloads create the layout and hand it to
 * bind, which resolves the four children in a fixed order and builds the holder. A missing child
 * stops construction with an exception naming its resource.
 */
package pdb.app.fundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PlayStateView;
import pdb.app.fundation.R;

public final class ItemMusicPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PlayStateView playState;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvName;

  public ItemMusicPickerBinding(@NonNull ConstraintLayout rootView, @NonNull PDBImageView ivCover,
      @NonNull PlayStateView playState, @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.playState = playState;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, even when attaching is requested, so it still takes
    // layout params from parent. The addView call then attaches it, and that call fails when
    // parent is null.
    View root = inflater.inflate(R.layout.item_music_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicPickerBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is kept for the error message.
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id on the view
    // that was not found. For example, if playState is missing, the message names playState and
    // tvDesc is never searched.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.playState;
      PlayStateView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs the given root to be a ConstraintLayout; any other view type raises
      // ClassCastException here, after all four children were found.
      return new ItemMusicPickerBinding((ConstraintLayout) rootView, ivCover, playState, tvDesc,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
