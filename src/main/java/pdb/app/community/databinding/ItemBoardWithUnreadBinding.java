/*
 * Binds the item_board_with_unread layout, a FrameLayout containing a cover image, a mask overlay
 * view and text views for the name and the unread count. Both inflate overloads inflate the
 * layout, attach it to a parent only when asked, and return bind's result. bind looks up the four
 * children by ID in a fixed order and returns a binding only when all exist, otherwise it throws
 * with the first missing ID's resource name.
 */
package pdb.app.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.community.R;

public final class ItemBoardWithUnreadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View maskOverlay;

  @NonNull
  public final PBDTextView tvName;

  @NonNull
  public final PBDTextView tvUnreadCount;

  public ItemBoardWithUnreadBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull View maskOverlay, @NonNull PBDTextView tvName,
      @NonNull PBDTextView tvUnreadCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.maskOverlay = maskOverlay;
    this.tvName = tvName;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardWithUnreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardWithUnreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_board_with_unread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardWithUnreadBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id at the ID whose lookup returned null, e.g. a missing maskOverlay is
    // reported even if tvName and tvUnreadCount are also absent.
    missingId: {
      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.maskOverlay;
      View maskOverlay = ViewBindings.findChildViewById(rootView, id);
      if (maskOverlay == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      PBDTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      return new ItemBoardWithUnreadBinding((FrameLayout) rootView, ivCover, maskOverlay, tvName,
          tvUnreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
