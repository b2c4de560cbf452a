/*
 * Gives typed access to the views of the item_chat_user_info_card layout, whose ConstraintLayout
 * root holds a blur view, a post-images layout, an avatar, several text views, a follow-state view
 * and a plain online view. inflate creates the tree and optionally adds it to a parent before
 * delegating to bind. bind resolves seven children by id in declaration order and reuses the root
 * as rootLayout. It either returns a binding with all ten fields set or throws for the first id it
 * cannot find. Once built, the binding's fields never change.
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

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PronounTextView;
import pdb.app.base.wigets.UserFollowStateView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.chat.R;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.common.widgets.UserPostImagesLayout;

public final class ItemChatUserInfoCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackdropVisualEffectView imageBlur;

  @NonNull
  public final UserPostImagesLayout imagesContainer;

  @NonNull
  public final UserAvatarView ivCover;

  /**
   * Not a separate child: bind fills this with the root itself, so rootLayout and rootView are the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PronounTextView tvMBTI;

  @NonNull
  public final UsernameView tvTitle;

  @NonNull
  public final UserFollowStateView userStateView;

  @NonNull
  public final View viewOnline;

  public ItemChatUserInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackdropVisualEffectView imageBlur, @NonNull UserPostImagesLayout imagesContainer,
      @NonNull UserAvatarView ivCover, @NonNull ConstraintLayout rootLayout,
      @NonNull PBDTextView tvDesc, @NonNull PronounTextView tvMBTI, @NonNull UsernameView tvTitle,
      @NonNull UserFollowStateView userStateView, @NonNull View viewOnline) {
    this.rootView = rootView;
    this.imageBlur = imageBlur;
    this.imagesContainer = imagesContainer;
    this.ivCover = ivCover;
    this.rootLayout = rootLayout;
    this.tvDesc = tvDesc;
    this.tvMBTI = tvMBTI;
    this.tvTitle = tvTitle;
    this.userStateView = userStateView;
    this.viewOnline = viewOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemChatUserInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a non-null parent only shapes its LayoutParams, and
    // attaching, if requested, is the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_user_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUserInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks matters for the error only: for a layout lacking both tvDesc and
    // viewOnline, the exception names tvDesc, because it is searched first.
    missingId: {
      id = R.id.imageBlur;
      BackdropVisualEffectView imageBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageBlur == null) {
        break missingId;
      }

      id = R.id.imagesContainer;
      UserPostImagesLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.ivCover;
      UserAvatarView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // No search is needed for rootLayout, since it is the root; a root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMBTI;
      PronounTextView tvMBTI = ViewBindings.findChildViewById(rootView, id);
      if (tvMBTI == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      UsernameView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userStateView;
      UserFollowStateView userStateView = ViewBindings.findChildViewById(rootView, id);
      if (userStateView == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      // viewOnline is typed as plain View, so any view class with this id satisfies the lookup.
      View viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, which is what makes the NonNull
      // annotations on the fields hold.
      return new ItemChatUserInfoCardBinding((ConstraintLayout) rootView, imageBlur,
          imagesContainer, ivCover, rootLayout, tvDesc, tvMBTI, tvTitle, userStateView,
          viewOnline);
    }
    // getResourceName converts the failed int id into its full resource name, so the exception
    // message shows which of the seven looked-up views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
