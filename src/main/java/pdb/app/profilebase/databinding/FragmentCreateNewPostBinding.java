/*
 * Binds the fragment_create_new_post layout, whose root is a LinearLayout, to sixteen typed child
 * views. These include three edit fields, three lists, two clear buttons, an audio view and
 * several containers. The inflate overloads create the tree and pass it to bind, which finds each
 * child by id in fixed alphabetical order. bind throws a NullPointerException naming the first id
 * it cannot find, and otherwise returns one instance that exposes every view through a final
 * field.
 */
package pdb.app.profilebase.databinding;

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

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.post.PostAudioView;
import pdb.app.base.wigets.post.PostBottomInputPanel;
import pdb.app.fundation.ai.AIMentionView;
import pdb.app.profilebase.R;

public final class FragmentCreateNewPostBinding implements ViewBinding {

  /**
   * Returned by getRoot and cast from the bound view only after all sixteen lookups succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull public final AIMentionView aiMentionView;

  @NonNull public final AppTopBar appTopBar;

  @NonNull public final PostBottomInputPanel bottomPanels;

  /**
   * One of three PBDEditTextView fields, along with etPostContent and etPostTitle. Each is tied to
   * its own id, so picking the wrong field still compiles.
   */
  @NonNull public final PBDEditTextView etInput;

  @NonNull public final PBDEditTextView etPostContent;

  @NonNull public final PBDEditTextView etPostTitle;

  @NonNull public final RelativeLayout gifWrapper;

  /**
   * ivClearAudio and ivClearGif share the PDBImageView type but come from distinct ids.
   */
  @NonNull public final PDBImageView ivClearAudio;

  @NonNull public final PDBImageView ivClearGif;

  @NonNull public final LoadingView loadingView;

  /**
   * mentionList, rvGifs and rvImages are all RecyclerViews bound to separate ids. Which list a
   * caller gets depends only on the field chosen.
   */
  @NonNull public final RecyclerView mentionList;

  @NonNull public final FrameLayout panelUpContainer;

  @NonNull public final PostAudioView postAudioView;

  @NonNull public final RecyclerView rvGifs;

  @NonNull public final RecyclerView rvImages;

  @NonNull public final PBDTextView tvLengthHint;

  /**
   * Parameter order must match the call in bind. Neighbours of the same type, such as the three
   * edit fields or the three lists, would swap silently if reordered.
   */
  public FragmentCreateNewPostBinding(
      @NonNull LinearLayout rootView,
      @NonNull AIMentionView aiMentionView,
      @NonNull AppTopBar appTopBar,
      @NonNull PostBottomInputPanel bottomPanels,
      @NonNull PBDEditTextView etInput,
      @NonNull PBDEditTextView etPostContent,
      @NonNull PBDEditTextView etPostTitle,
      @NonNull RelativeLayout gifWrapper,
      @NonNull PDBImageView ivClearAudio,
      @NonNull PDBImageView ivClearGif,
      @NonNull LoadingView loadingView,
      @NonNull RecyclerView mentionList,
      @NonNull FrameLayout panelUpContainer,
      @NonNull PostAudioView postAudioView,
      @NonNull RecyclerView rvGifs,
      @NonNull RecyclerView rvImages,
      @NonNull PBDTextView tvLengthHint) {
    this.rootView = rootView;
    this.aiMentionView = aiMentionView;
    this.appTopBar = appTopBar;
    this.bottomPanels = bottomPanels;
    this.etInput = etInput;
    this.etPostContent = etPostContent;
    this.etPostTitle = etPostTitle;
    this.gifWrapper = gifWrapper;
    this.ivClearAudio = ivClearAudio;
    this.ivClearGif = ivClearGif;
    this.loadingView = loadingView;
    this.mentionList = mentionList;
    this.panelUpContainer = panelUpContainer;
    this.postAudioView = postAudioView;
    this.rvGifs = rvGifs;
    this.rvImages = rvImages;
    this.tvLengthHint = tvLengthHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root's layout params from the XML are not
   * applied against any container.
   */
  @NonNull
  public static FragmentCreateNewPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNewPostBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params. The root is then added
    // explicitly when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_new_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sixteen lookups run in the order of the fields. The first null breaks out to the error path,
   * and later views are not searched.
   */
  @NonNull
  public static FragmentCreateNewPostBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block, so that a single shared error path after it can serve every failed lookup.
    missingId: {
      id = R.id.aiMentionView;
      // This view type lives in another module's package. The lookup still only checks that some
      // descendant of rootView has this id and this class.
      AIMentionView aiMentionView = ViewBindings.findChildViewById(rootView, id);
      if (aiMentionView == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bottomPanels;
      PostBottomInputPanel bottomPanels = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanels == null) {
        break missingId;
      }

      id = R.id.etInput;
      PBDEditTextView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etPostContent;
      PBDEditTextView etPostContent = ViewBindings.findChildViewById(rootView, id);
      if (etPostContent == null) {
        break missingId;
      }

      id = R.id.etPostTitle;
      PBDEditTextView etPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (etPostTitle == null) {
        break missingId;
      }

      id = R.id.gifWrapper;
      RelativeLayout gifWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gifWrapper == null) {
        break missingId;
      }

      id = R.id.ivClearAudio;
      PDBImageView ivClearAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAudio == null) {
        break missingId;
      }

      id = R.id.ivClearGif;
      PDBImageView ivClearGif = ViewBindings.findChildViewById(rootView, id);
      if (ivClearGif == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mentionList;
      RecyclerView mentionList = ViewBindings.findChildViewById(rootView, id);
      if (mentionList == null) {
        break missingId;
      }

      id = R.id.panelUpContainer;
      FrameLayout panelUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelUpContainer == null) {
        break missingId;
      }

      id = R.id.postAudioView;
      PostAudioView postAudioView = ViewBindings.findChildViewById(rootView, id);
      if (postAudioView == null) {
        break missingId;
      }

      id = R.id.rvGifs;
      RecyclerView rvGifs = ViewBindings.findChildViewById(rootView, id);
      if (rvGifs == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvLengthHint;
      PBDTextView tvLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthHint == null) {
        break missingId;
      }

      // Runs only when none of the sixteen checks broke out. The root cast to LinearLayout happens
      // here, at the very end.
      return new FragmentCreateNewPostBinding(
          (LinearLayout) rootView,
          aiMentionView,
          appTopBar,
          bottomPanels,
          etInput,
          etPostContent,
          etPostTitle,
          gifWrapper,
          ivClearAudio,
          ivClearGif,
          loadingView,
          mentionList,
          panelUpContainer,
          postAudioView,
          rvGifs,
          rvImages,
          tvLengthHint);
    }
    // Example: if rvGifs is missing, every earlier lookup has succeeded and id holds R.id.rvGifs.
    // The thrown message therefore ends with a name of the form package:id/rvGifs, while rvImages
    // and tvLengthHint are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
