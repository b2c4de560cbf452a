/*
 * Binds the chat input panel's thirteen children: an edit text, a recorder view, seven image
 * views, two FrameLayouts, a ConstraintLayout and a text view. Unlike the other bindings it has no
 * inflate method, so the caller must inflate or obtain the view and pass it to bind. bind resolves
 * every child in declaration order. It either returns a binding with all fields set or throws a
 * NullPointerException naming the first missing ID.
 */
package pdb.app.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.post.RecoderView;
import pdb.app.chat.R;

public final class ViewChatInputPanelBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any root type without a cast and getRoot returns the root
   * unchanged.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final FrameLayout bottomPanel;

  @NonNull
  public final PBDEditTextView etChatInput;

  @NonNull
  public final FrameLayout inputWrapper;

  @NonNull
  public final PDBImageView ivAward;

  @NonNull
  public final PDBImageView ivGif;

  @NonNull
  public final PDBImageView ivInputSendImage;

  @NonNull
  public final PDBImageView ivInputSendMusic;

  @NonNull
  public final PDBImageView ivPrompt;

  @NonNull
  public final PDBImageView ivRecordAudio;

  @NonNull
  public final PDBImageView ivSend;

  @NonNull
  public final RecoderView recorderView;

  @NonNull
  public final PBDTextView tvAction;

  /**
   * Takes fourteen views in a fixed order. Seven of them share the PDBImageView type, so a swapped
   * argument still compiles but wires the wrong view.
   */
  public ViewChatInputPanelBinding(@NonNull View root, @NonNull ConstraintLayout actionsLayout,
      @NonNull FrameLayout bottomPanel, @NonNull PBDEditTextView etChatInput,
      @NonNull FrameLayout inputWrapper, @NonNull PDBImageView ivAward,
      @NonNull PDBImageView ivGif, @NonNull PDBImageView ivInputSendImage,
      @NonNull PDBImageView ivInputSendMusic, @NonNull PDBImageView ivPrompt,
      @NonNull PDBImageView ivRecordAudio, @NonNull PDBImageView ivSend,
      @NonNull RecoderView recorderView, @NonNull PBDTextView tvAction) {
    this.root = root;
    this.actionsLayout = actionsLayout;
    this.bottomPanel = bottomPanel;
    this.etChatInput = etChatInput;
    this.inputWrapper = inputWrapper;
    this.ivAward = ivAward;
    this.ivGif = ivGif;
    this.ivInputSendImage = ivInputSendImage;
    this.ivInputSendMusic = ivInputSendMusic;
    this.ivPrompt = ivPrompt;
    this.ivRecordAudio = ivRecordAudio;
    this.ivSend = ivSend;
    this.recorderView = recorderView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Expects a view tree that was already inflated. Each child is searched for among rootView's
   * descendants, so the IDs must sit below the root.
   */
  @NonNull
  public static ViewChatInputPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so the shared throw below reports exactly
      // which view was absent.
      id = R.id.actionsLayout;
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      FrameLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.etChatInput;
      PBDEditTextView etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.inputWrapper;
      FrameLayout inputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (inputWrapper == null) {
        break missingId;
      }

      id = R.id.ivAward;
      PDBImageView ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.ivGif;
      PDBImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.ivInputSendImage;
      PDBImageView ivInputSendImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInputSendImage == null) {
        break missingId;
      }

      id = R.id.ivInputSendMusic;
      PDBImageView ivInputSendMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivInputSendMusic == null) {
        break missingId;
      }

      id = R.id.ivPrompt;
      PDBImageView ivPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivPrompt == null) {
        break missingId;
      }

      id = R.id.ivRecordAudio;
      PDBImageView ivRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordAudio == null) {
        break missingId;
      }

      // The checks run one after another. If ivSend and tvAction are both missing, the search
      // stops here and only ivSend is named in the exception.
      id = R.id.ivSend;
      PDBImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.recorderView;
      RecoderView recorderView = ViewBindings.findChildViewById(rootView, id);
      if (recorderView == null) {
        break missingId;
      }

      id = R.id.tvAction;
      PBDTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. rootView is passed as it is, with no
      // cast.
      return new ViewChatInputPanelBinding(rootView, actionsLayout, bottomPanel, etChatInput,
          inputWrapper, ivAward, ivGif, ivInputSendImage, ivInputSendMusic, ivPrompt, ivRecordAudio,
          ivSend, recorderView, tvAction);
    }
    // getResourceName produces the readable package:type/name form. An ID unknown to these
    // resources would make it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
