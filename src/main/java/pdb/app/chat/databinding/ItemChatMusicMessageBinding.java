/*
 * Binds the item_chat_music_message layout, whose ConstraintLayout root holds a cover image, a
 * PlayStateView and two track text views. inflate builds the layout, adds it to a parent if asked,
 * and hands the root to bind. bind resolves the four children by id and returns them together in
 * one immutable holder. If the layout lacks any of those ids, bind throws a NullPointerException
 * that carries the resource name of the first absent one, checked in the order cover, play state,
 * subtitle, title.
 */
package pdb.app.chat.databinding;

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
import pdb.app.chat.R;

public final class ItemChatMusicMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivMusicCover;

  @NonNull
  public final PlayStateView playState;

  @NonNull
  public final PBDTextView tvTrackSubtitle;

  @NonNull
  public final PBDTextView tvTrackTitle;

  public ItemChatMusicMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivMusicCover, @NonNull PlayStateView playState,
      @NonNull PBDTextView tvTrackSubtitle, @NonNull PBDTextView tvTrackTitle) {
    this.rootView = rootView;
    this.ivMusicCover = ivMusicCover;
    this.playState = playState;
    this.tvTrackSubtitle = tvTrackSubtitle;
    this.tvTrackTitle = tvTrackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemChatMusicMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMusicMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: the parent only provides layout parameters, and
    // the explicit addView below is the single place where attaching happens.
    View root = inflater.inflate(R.layout.item_chat_music_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMusicMessageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls to the throw, with id still
    // set to the lookup that failed; if every view is found, the return leaves the method before
    // the throw.
    missingId: {
      id = R.id.ivMusicCover;
      PDBImageView ivMusicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCover == null) {
        break missingId;
      }

      id = R.id.playState;
      PlayStateView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.tvTrackSubtitle;
      PBDTextView tvTrackSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTrackTitle;
      PBDTextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; the constructor receives every child
      // already checked as non-null.
      return new ItemChatMusicMessageBinding((ConstraintLayout) rootView, ivMusicCover, playState,
          tvTrackSubtitle, tvTrackTitle);
    }
    // This is reached only through a break. getResourceName turns the stored int id back into a
    // readable name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
