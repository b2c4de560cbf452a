/*
 * Binds sheet_instant_chat_request, whose ConstraintLayout root holds an avatar view, a username
 * view and three text views. inflate builds the tree without attaching it, adds it to parent on
 * request, then relies on bind. bind searches the tree for each child ID in turn. It either builds
 * the binding or throws a NullPointerException carrying the readable name of the first missing ID.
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
import pdb.app.chat.R;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;

public final class SheetInstantChatRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final UserAvatarView ivAvatar;

  @NonNull
  public final PBDTextView tvDecline;

  @NonNull
  public final PBDTextView tvJoin;

  @NonNull
  public final UsernameView tvNameLabel;

  @NonNull
  public final PBDTextView tvTitle;

  public SheetInstantChatRequestBinding(@NonNull ConstraintLayout root,
      @NonNull UserAvatarView ivAvatar, @NonNull PBDTextView tvDecline, @NonNull PBDTextView tvJoin,
      @NonNull UsernameView tvNameLabel, @NonNull PBDTextView tvTitle) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.tvDecline = tvDecline;
    this.tvJoin = tvJoin;
    this.tvNameLabel = tvNameLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SheetInstantChatRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so it can be called before any container exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetInstantChatRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent, and bind needs that
    // root as its rootView. A non-null parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.sheet_instant_chat_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetInstantChatRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches rootView's descendants, so each ID must sit below the root, not
      // on the root itself.
      id = R.id.ivAvatar;
      UserAvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      PBDTextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      PBDTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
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

      // The argument order must match the constructor's parameter order. tvDecline and tvJoin
      // share a type, so swapping them would still compile.
      return new SheetInstantChatRequestBinding((ConstraintLayout) rootView, ivAvatar, tvDecline,
          tvJoin, tvNameLabel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
