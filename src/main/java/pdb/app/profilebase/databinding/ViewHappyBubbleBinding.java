/*
 * Gives typed access to the views of a bubble panel: a Lottie background, a chat input panel,
 * close and cover images, and three labels. Only a bind entry point exists. The caller must
 * already have a view tree and passes its root in. bind checks seven IDs in order and throws,
 * naming the first missing one, before a holder is returned.
 */
package pdb.app.profilebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.widgets.ChatInputPanel;
import pdb.app.profilebase.R;

public final class ViewHappyBubbleBinding implements ViewBinding {
  /**
   * Stored as plain View because bind applies no cast, so any root type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView bgLottie;

  @NonNull
  public final ChatInputPanel inputPanel;

  @NonNull
  public final PDBImageView ivClose;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvIntroduce;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewHappyBubbleBinding(@NonNull View rootView,
      @NonNull LottieAnimationView bgLottie, @NonNull ChatInputPanel inputPanel,
      @NonNull PDBImageView ivClose, @NonNull PDBImageView ivCover,
      @NonNull PBDTextView tvIntroduce, @NonNull PBDTextView tvSubtitle,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bgLottie = bgLottie;
    this.inputPanel = inputPanel;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.tvIntroduce = tvIntroduce;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHappyBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is bgLottie, inputPanel, ivClose, ivCover, tvIntroduce, tvSubtitle,
    // tvTitle. If several are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.bgLottie;
      LottieAnimationView bgLottie = ViewBindings.findChildViewById(rootView, id);
      if (bgLottie == null) {
        break missingId;
      }

      id = R.id.inputPanel;
      ChatInputPanel inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.ivClose;
      PDBImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvIntroduce;
      PBDTextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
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

      // Reached only after all seven lookups returned non-null, which upholds the @NonNull fields.
      return new ViewHappyBubbleBinding(rootView, bgLottie, inputPanel, ivClose, ivCover,
          tvIntroduce, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
