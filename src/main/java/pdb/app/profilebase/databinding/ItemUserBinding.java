package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ChatEntranceView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PronounTextView;
import pdb.app.base.wigets.UserFollowIconStateView;
import pdb.app.base.wigets.UserFollowStateView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.common.widgets.UserPostImagesLayout;
import pdb.app.profilebase.R;

/**
 * Binds item_user; all thirteen fields are non-null once built, and contentLayout is the same
 * object as rootView.
 */
public final class ItemUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Barrier endAlignBarrier;

  @NonNull
  public final UserPostImagesLayout imagesContainer;

  @NonNull
  public final ChatEntranceView chatEntranceIcon;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final UserFollowStateView followStateView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PBDTextView descText;

  @NonNull
  public final PronounTextView mbtiText;

  @NonNull
  public final UsernameView usernameView;

  @NonNull
  public final UserFollowIconStateView userStateView;

  @NonNull
  public final View onlineView;

  public ItemUserBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull Barrier endAlignBarrier, @NonNull UserPostImagesLayout imagesContainer,
      @NonNull ChatEntranceView chatEntranceIcon, @NonNull UserAvatarView avatarView,
      @NonNull UserFollowStateView followStateView, @NonNull ConstraintLayout contentLayout,
      @NonNull PBDTextView descText, @NonNull PronounTextView mbtiText,
      @NonNull UsernameView usernameView, @NonNull UserFollowIconStateView userStateView,
      @NonNull View onlineView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.endAlignBarrier = endAlignBarrier;
    this.imagesContainer = imagesContainer;
    this.chatEntranceIcon = chatEntranceIcon;
    this.avatarView = avatarView;
    this.followStateView = followStateView;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.mbtiText = mbtiText;
    this.usernameView = usernameView;
    this.userStateView = userStateView;
    this.onlineView = onlineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent provides layout params; attachToParent true needs a
   * non-null parent for addView.
   */
  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order; the exception names only the first missing id even if
   * others are absent too.
   */
  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.endAlign;
      Barrier endAlignBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endAlignBarrier == null) {
        break missingId;
      }

      id = R.id.imagesContainer;
      UserPostImagesLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.ivChat;
      // Field names differ from ids (ivChat, ivCover, tvTitle); the declared view type must match
      // what the layout puts under each id.
      ChatEntranceView chatEntranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatEntranceIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.ivFollowChatState;
      UserFollowStateView followStateView = ViewBindings.findChildViewById(rootView, id);
      if (followStateView == null) {
        break missingId;
      }

      // The root doubles as the content layout, so this step cannot fail for a missing view, only
      // with ClassCastException on a wrong root type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvMBTI;
      PronounTextView mbtiText = ViewBindings.findChildViewById(rootView, id);
      if (mbtiText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      UsernameView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      id = R.id.userStateView;
      UserFollowIconStateView userStateView = ViewBindings.findChildViewById(rootView, id);
      if (userStateView == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      return new ItemUserBinding((ConstraintLayout) rootView, dividerView, endAlignBarrier,
          imagesContainer, chatEntranceIcon, avatarView, followStateView, contentLayout, descText,
          mbtiText, usernameView, userStateView, onlineView);
    }
    // id was set just before the null lookup that broke out, so this is the missing view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
