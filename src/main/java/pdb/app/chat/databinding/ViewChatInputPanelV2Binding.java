/*
 * Gives code direct handles to the child views of a chat input panel: a text field, two layout
 * rows, five image views and an action text view. The static bind method looks up nine child IDs
 * under a root view that the caller supplies, in a fixed order. It passes the results to the
 * constructor, or throws a NullPointerException naming the first ID it could not find. The
 * resulting object never changes: every field is final and is set once in the constructor.
 */
package pdb.app.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ViewChatInputPanelV2Binding implements ViewBinding {
  /**
   * The root is kept as the plain View given to bind, with no cast, so any view class can act as
   * the root of this panel.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final PBDEditTextView etChatInput;

  @NonNull
  public final LinearLayout inputActions;

  @NonNull
  public final LinearLayout inputWrapper;

  @NonNull
  public final PDBImageView ivAddMore;

  @NonNull
  public final PDBImageView ivAward;

  @NonNull
  public final PDBImageView ivInputSendImage;

  @NonNull
  public final PDBImageView ivRecordAudio;

  @NonNull
  public final PDBImageView ivSend;

  @NonNull
  public final PBDTextView tvAction;

  public ViewChatInputPanelV2Binding(@NonNull View rootView, @NonNull PBDEditTextView etChatInput,
      @NonNull LinearLayout inputActions, @NonNull LinearLayout inputWrapper,
      @NonNull PDBImageView ivAddMore, @NonNull PDBImageView ivAward,
      @NonNull PDBImageView ivInputSendImage, @NonNull PDBImageView ivRecordAudio,
      @NonNull PDBImageView ivSend, @NonNull PBDTextView tvAction) {
    this.rootView = rootView;
    this.etChatInput = etChatInput;
    this.inputActions = inputActions;
    this.inputWrapper = inputWrapper;
    this.ivAddMore = ivAddMore;
    this.ivAward = ivAward;
    this.ivInputSendImage = ivInputSendImage;
    this.ivRecordAudio = ivRecordAudio;
    this.ivSend = ivSend;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The caller must pass a view whose subtree already holds every ID below, such as one inflated
   * from the matching layout; bind only looks views up and builds nothing.
   */
  @NonNull
  public static ViewChatInputPanelV2Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup failed. For example, if etChatInput and inputActions resolve but inputWrapper does
    // not, id equals R.id.inputWrapper when control reaches the throw.
    int id;
    missingId: {
      id = R.id.etChatInput;
      // findChildViewById returns null when no view with this ID exists under rootView. Its result
      // type is inferred from the assignment, so a view of some other class under this ID fails
      // with a ClassCastException rather than being reported as missing.
      PBDEditTextView etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.inputActions;
      LinearLayout inputActions = ViewBindings.findChildViewById(rootView, id);
      if (inputActions == null) {
        break missingId;
      }

      id = R.id.inputWrapper;
      LinearLayout inputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (inputWrapper == null) {
        break missingId;
      }

      id = R.id.ivAddMore;
      PDBImageView ivAddMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMore == null) {
        break missingId;
      }

      id = R.id.ivAward;
      PDBImageView ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.ivInputSendImage;
      PDBImageView ivInputSendImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInputSendImage == null) {
        break missingId;
      }

      id = R.id.ivRecordAudio;
      PDBImageView ivRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordAudio == null) {
        break missingId;
      }

      id = R.id.ivSend;
      PDBImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.tvAction;
      PBDTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is what the @NonNull
      // constructor parameters require.
      return new ViewChatInputPanelV2Binding(rootView, etChatInput, inputActions, inputWrapper,
          ivAddMore, ivAward, ivInputSendImage, ivRecordAudio, ivSend, tvAction);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message. It
    // throws if the ID has no resource, which cannot happen here because every ID comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the first missing one are never tried, so each call reports at most one
    // missing view, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
