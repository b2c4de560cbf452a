/*
 * Gives code direct handles to a chat reply preview's child views: an image, a quote view, and
 * title and subtitle text views. bind finds them under a root view that the caller has already
 * built, in declared order, and throws a NullPointerException naming the first ID it cannot find.
 */
package pdb.app.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ViewChatReplyContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PDBImageView ivReplyImage;

  @NonNull
  public final View quote;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewChatReplyContentBinding(@NonNull View rootView, @NonNull PDBImageView ivReplyImage,
      @NonNull View quote, @NonNull PBDTextView tvSubtitle, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.ivReplyImage = ivReplyImage;
    this.quote = quote;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatReplyContentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the throw after the block can name it; a missing tvSubtitle
    // leaves id equal to R.id.tvSubtitle, and tvTitle is never tried.
    int id;
    missingId: {
      id = R.id.ivReplyImage;
      PDBImageView ivReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyImage == null) {
        break missingId;
      }

      id = R.id.quote;
      // quote is typed only as View, so a view of any class under this ID is accepted.
      View quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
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

      return new ViewChatReplyContentBinding(rootView, ivReplyImage, quote, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
