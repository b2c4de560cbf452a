/*
 * Binds the view_top_bar_cover_info layout, a ConstraintLayout with a user avatar, a username view
 * and a pronoun text view. The inflate overloads create the root and pass it to bind, which looks
 * up the three children by id and exposes the root twice, as rootView and rootLayout. The lookups
 * stop at the first missing child, whose resource name goes into the thrown NullPointerException.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PronounTextView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.profilebase.R;

/**
 * Top Bar显示头像、用户名 Binding.
 */
public final class ViewTopBarCoverInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView ivUserCover;

  /**
   * Same object as rootView: bind fills it by casting the root rather than finding a child, so it
   * needs no id check.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PronounTextView tvUserExtra;

  @NonNull
  public final UsernameView tvUsername;

  public ViewTopBarCoverInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarView ivUserCover, @NonNull ConstraintLayout rootLayout,
      @NonNull PronounTextView tvUserExtra, @NonNull UsernameView tvUsername) {
    this.rootView = rootView;
    this.ivUserCover = ivUserCover;
    this.rootLayout = rootLayout;
    this.tvUserExtra = tvUserExtra;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarCoverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewTopBarCoverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; if attachToParent is true it must be non-null,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.view_top_bar_cover_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopBarCoverInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivUserCover;
      UserAvatarView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      // No lookup is done here because the root itself fills this field; if the root is not a
      // ConstraintLayout, the cast fails with ClassCastException before tvUserExtra is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvUserExtra;
      PronounTextView tvUserExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvUserExtra == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      UsernameView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ViewTopBarCoverInfoBinding((ConstraintLayout) rootView, ivUserCover, rootLayout,
          tvUserExtra, tvUsername);
    }
    // Reached only through a break, so id is the one whose lookup returned null, for example
    // R.id.tvUsername when the avatar and pronoun views exist but the username view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
