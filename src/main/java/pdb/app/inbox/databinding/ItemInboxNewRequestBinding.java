/*
 * Binds the new-request item: a FrameLayout root carrying a badge, a cover image, a name text and
 * an online indicator view. inflate builds the tree from item_inbox_new_request and hands it to
 * bind. bind finds the four children in a fixed order and throws as soon as one is absent. As a
 * result, a returned instance has all four child fields set.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.inbox.R;

public final class ItemInboxNewRequestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvName;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewOnline;

  public ItemInboxNewRequestBinding(@NonNull FrameLayout rootView,
      @NonNull BadgeView badgeView, @NonNull PDBImageView ivCover, @NonNull PBDTextView tvName,
      @NonNull View viewOnline) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.viewOnline = viewOnline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxNewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxNewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it. Attaching is done by hand
    // below so that inflate returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_inbox_new_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxNewRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The order of checks decides which id is reported when several are absent. If both ivCover
    // and tvName are missing, the block stops at ivCover and only that name appears in the
    // message.
    missingId: {
      id = R.id.badgeView;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // viewOnline is the last lookup, so reaching the return means all four children were found.
      id = R.id.viewOnline;
      View viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemInboxNewRequestBinding((FrameLayout) rootView, badgeView, ivCover, tvName,
          viewOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
