/*
 * Gives code direct handles to a guide view's arrow image and its title and subtitle text views.
 * bind finds the three views under a root that the caller supplies, in order, and throws a
 * NullPointerException naming the first ID that is absent.
 */
package pdb.app.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ViewGroupChatInvitGuideBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PDBImageView ivArrow;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewGroupChatInvitGuideBinding(@NonNull View rootView, @NonNull PDBImageView ivArrow,
      @NonNull PBDTextView tvSubtitle, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupChatInvitGuideBinding bind(@NonNull View rootView) {
    // Carries the failing ID out of the labeled block. A missing ivArrow ends the search at once,
    // so the message names R.id.ivArrow even if the text views are missing too.
    int id;
    missingId: {
      id = R.id.ivArrow;
      PDBImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      PBDTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewGroupChatInvitGuideBinding(rootView, ivArrow, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
