/*
 * Binds a bottom action bar whose layout is inflated straight into a caller-supplied container, so
 * that container becomes the binding's root. No inflate variant without a parent exists, because
 * the children need a parent to land in. bind then looks up the six children, including a cover
 * image, save and share icons, and a votes area, across that container. It throws with the name of
 * the first one it does not find.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.widgets.VotesView;
import pdb.app.profilebase.R;

public final class ViewCommentBottomActionBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final PBDTextView tvComment;

  @NonNull
  public final FrameLayout votesLayout;

  @NonNull
  public final VotesView votesView;

  public ViewCommentBottomActionBarBinding(@NonNull View rootView, @NonNull PDBImageView ivCover,
      @NonNull AppCompatImageView ivSave, @NonNull AppCompatImageView ivShare,
      @NonNull PBDTextView tvComment, @NonNull FrameLayout votesLayout,
      @NonNull VotesView votesView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.tvComment = tvComment;
    this.votesLayout = votesLayout;
    this.votesView = votesView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit check makes a null
    // parent fail with a clear message before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent.
    inflater.inflate(R.layout.view_comment_bottom_action_bar, parent);
    // bind receives parent, not an inflated root. Every lookup therefore searches all of parent's
    // descendants, including any children it had before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewCommentBottomActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order ivCover, ivSave, ivShare, tvComment, votesLayout, votesView, and id
    // names the first one found missing.
    missingId: {
      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivSave;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvComment;
      PBDTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.votesLayout;
      FrameLayout votesLayout = ViewBindings.findChildViewById(rootView, id);
      if (votesLayout == null) {
        break missingId;
      }

      id = R.id.votesView;
      VotesView votesView = ViewBindings.findChildViewById(rootView, id);
      if (votesView == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any container type works as the root here.
      return new ViewCommentBottomActionBarBinding(rootView, ivCover, ivSave, ivShare, tvComment,
          votesLayout, votesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
