/*
 * Gives code direct handles to a floating instant-chat view on a ConstraintLayout root. Its
 * children are an avatar, an online marker, a badge, a username label, a title, a typing
 * indicator, a close icon, a blur view and a barrier. inflate builds the tree from the float
 * layout and passes it to bind. bind resolves the nine children in declared order and casts the
 * root. It returns an object whose final fields and getRoot give direct access to them, or stops
 * with a NullPointerException naming the first missing resource.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.im.typing.TypingIndicatorAnimationView;

public final class ViewInstantChatFloatBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to it; a root of another class
   * fails in bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View blur;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final PDBImageView ivClose;

  @NonNull
  public final UserAvatarView ivCover;

  @NonNull
  public final View online;

  @NonNull
  public final BadgeView tvBadge;

  @NonNull
  public final UsernameView tvNameLabel;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final TypingIndicatorAnimationView typingView;

  public ViewInstantChatFloatBinding(@NonNull ConstraintLayout rootView, @NonNull View blur,
      @NonNull Barrier endBarrier, @NonNull PDBImageView ivClose, @NonNull UserAvatarView ivCover,
      @NonNull View online, @NonNull BadgeView tvBadge, @NonNull UsernameView tvNameLabel,
      @NonNull PBDTextView tvTitle, @NonNull TypingIndicatorAnimationView typingView) {
    this.rootView = rootView;
    this.blur = blur;
    this.endBarrier = endBarrier;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.online = online;
    this.tvBadge = tvBadge;
    this.tvNameLabel = tvNameLabel;
    this.tvTitle = tvTitle;
    this.typingView = typingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInstantChatFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned unattached, and the layout root's own layout parameters
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInstantChatFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here, and attaching is left to the check
    // below. A true attachToParent therefore needs a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.view_instant_chat_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewInstantChatFloatBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up for the message after the block. For example, if blur,
    // endBarrier, ivClose and ivCover resolve but online does not, id still holds R.id.online at
    // the throw.
    int id;
    missingId: {
      id = R.id.blur;
      View blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.endBarrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.ivClose;
      PDBImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // Custom view types here, and for tvBadge, tvNameLabel and typingView, come from the
      // assignment. A view of another class under the same ID fails with a ClassCastException
      // instead of being reported as missing.
      UserAvatarView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.online;
      View online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      BadgeView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      UsernameView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.typingView;
      TypingIndicatorAnimationView typingView = ViewBindings.findChildViewById(rootView, id);
      if (typingView == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a missing child is reported
      // ahead of a wrong root type.
      return new ViewInstantChatFloatBinding((ConstraintLayout) rootView, blur, endBarrier,
          ivClose, ivCover, online, tvBadge, tvNameLabel, tvTitle, typingView);
    }
    // getResourceName gives the ID's full package:type/name form, so the message shows a readable
    // name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
