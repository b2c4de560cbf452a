/*
 * Holds the views of the item_group_chat_invite layout: a LinearLayout root with an image and
 * three text views for content, footer and title. inflate builds the layout, adds it to a parent
 * on request, and delegates to bind. bind finds the four children by id in that fixed order. It
 * returns a binding only if all four exist, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ItemGroupChatInviteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PDBImageView ivImage;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvFooter;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemGroupChatInviteBinding(@NonNull LinearLayout rootView, @NonNull PDBImageView ivImage,
      @NonNull PBDTextView tvContent, @NonNull PBDTextView tvFooter,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvFooter = tvFooter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemGroupChatInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attaching is done explicitly below,
    // and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_group_chat_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break carries the failing id out of the block to
    // the error message.
    missingId: {
      id = R.id.ivImage;
      PDBImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      PBDTextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new ItemGroupChatInviteBinding((LinearLayout) rootView, ivImage, tvContent, tvFooter,
          tvTitle);
    }
    // Reached only by a break; the resource name of id tells which of ivImage, tvContent, tvFooter
    // or tvTitle could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
