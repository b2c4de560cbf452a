/*
 * Wraps the item_chat_my_request layout, a RelativeLayout root holding a BadgeView and an icon
 * image. inflate creates the layout and passes it to bind, which finds the badge and then the icon
 * by id and throws if either is absent. The root is exposed twice, as rootView and as rootLayout,
 * and both fields hold the same object.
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

public final class ItemChatMyRequestBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BadgeView badge;

  @NonNull
  public final PDBImageView ivIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  public ItemChatMyRequestBinding(@NonNull RelativeLayout rootView, @NonNull BadgeView badge,
      @NonNull PDBImageView ivIcon, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.badge = badge;
    this.ivIcon = ivIcon;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemChatMyRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMyRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_chat_my_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMyRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The badge is checked before the icon, so if both are absent, only the badge id appears in
      // the exception.
      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      PDBImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // rootLayout is not looked up by id; it is the root view itself, so rootView and rootLayout
      // always point to one RelativeLayout, and a root of another type fails this cast with
      // ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ItemChatMyRequestBinding((RelativeLayout) rootView, badge, ivIcon, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
