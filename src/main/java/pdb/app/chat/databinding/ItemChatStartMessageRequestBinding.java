/*
 * Binds the item_chat_start_message_request layout, a RelativeLayout root with an icon image and a
 * BadgeView. inflate produces the view tree and hands it to bind. bind resolves the icon, takes
 * the root itself as rootLayout, resolves the badge, and then builds the binding. A missing icon
 * or badge id makes bind throw a NullPointerException that names that id.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.chat.R;

public final class ItemChatStartMessageRequestBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PDBImageView ivIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final BadgeView tvBadge;

  public ItemChatStartMessageRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull PDBImageView ivIcon, @NonNull RelativeLayout rootLayout,
      @NonNull BadgeView tvBadge) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rootLayout = rootLayout;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemChatStartMessageRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatStartMessageRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets a non-null parent provide
    // LayoutParams without the inflater attaching the view itself; attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_start_message_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatStartMessageRequestBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order icon, then badge, and the first one that returns null decides
    // which id the exception reports.
    missingId: {
      id = R.id.ivIcon;
      PDBImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup happens here, so nothing can break; rootLayout is the same object as rootView,
      // cast to RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvBadge;
      BadgeView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      return new ItemChatStartMessageRequestBinding((RelativeLayout) rootView, ivIcon, rootLayout,
          tvBadge);
    }
    // id still holds the id of the failed lookup, either ivIcon or tvBadge, because each is
    // assigned just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
