/*
 * Binds the view_comment_input_bar layout, which has a RelativeLayout root. Inside it are an edit
 * text, a post button and length hint, gallery and clear-GIF icons, three RecyclerViews for
 * mentions, emojis and images, and top and bottom panel containers. inflate builds the layout and
 * passes its root to bind. bind checks each ID in a fixed order and throws on the first one
 * missing. A returned instance holds non-null references, and the relativeLayout and rootView
 * fields hold the same object.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;

public final class ViewCommentInputBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomPanel;

  @NonNull
  public final PBDEditTextView etInput;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final PDBImageView clearGif;

  @NonNull
  public final PDBImageView gallery;

  @NonNull
  public final RecyclerView mentionList;

  @NonNull
  public final RecyclerView rvEmojis;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final LinearLayout topPanels;

  @NonNull
  public final PBDTextView tvLengthHint;

  @NonNull
  public final PBDTextView tvPost;

  public ViewCommentInputBarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomPanel, @NonNull PBDEditTextView etInput,
      @NonNull RelativeLayout relativeLayout, @NonNull PDBImageView clearGif,
      @NonNull PDBImageView gallery, @NonNull RecyclerView mentionList,
      @NonNull RecyclerView rvEmojis, @NonNull RecyclerView rvImages,
      @NonNull LinearLayout topPanels, @NonNull PBDTextView tvLengthHint,
      @NonNull PBDTextView tvPost) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.etInput = etInput;
    this.relativeLayout = relativeLayout;
    this.clearGif = clearGif;
    this.gallery = gallery;
    this.mentionList = mentionList;
    this.rvEmojis = rvEmojis;
    this.rvImages = rvImages;
    this.topPanels = topPanels;
    this.tvLengthHint = tvLengthHint;
    this.tvPost = tvPost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a parent, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentInputBarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.view_comment_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentInputBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.bottomPanel;
      FrameLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.etInput;
      PBDEditTextView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // The cast sits between the etInput and ivClearGif lookups: a missing bottomPanel or etInput
      // is reported by ID, but a root that is not a RelativeLayout throws ClassCastException here
      // before the later IDs are checked.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // The field names drop the iv prefix, so ivClearGif is stored as clearGif and ivGallery as
      // gallery.
      id = R.id.ivClearGif;
      PDBImageView clearGif = ViewBindings.findChildViewById(rootView, id);
      if (clearGif == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      PDBImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      // bind only stores the references; it sets no adapter or layout manager on mentionList,
      // rvEmojis or rvImages, so callers must do that before these lists show anything.
      id = R.id.mentionList;
      RecyclerView mentionList = ViewBindings.findChildViewById(rootView, id);
      if (mentionList == null) {
        break missingId;
      }

      id = R.id.rvEmojis;
      RecyclerView rvEmojis = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojis == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.topPanels;
      LinearLayout topPanels = ViewBindings.findChildViewById(rootView, id);
      if (topPanels == null) {
        break missingId;
      }

      id = R.id.tvLengthHint;
      PBDTextView tvLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthHint == null) {
        break missingId;
      }

      id = R.id.tvPost;
      PBDTextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      // The root is cast twice, once here and once for relativeLayout, so both fields hold the
      // same RelativeLayout.
      return new ViewCommentInputBarBinding((RelativeLayout) rootView, bottomPanel, etInput,
          relativeLayout, clearGif, gallery, mentionList, rvEmojis, rvImages, topPanels,
          tvLengthHint, tvPost);
    }
    // Only the break path reaches here, with id naming the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
