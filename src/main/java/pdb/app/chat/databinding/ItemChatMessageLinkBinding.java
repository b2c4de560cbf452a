/*
 * Holds typed references to the views of the item_chat_message_link layout: a ConstraintLayout
 * root with a background view, a link image, a quote view and three text views. Callers either
 * call inflate, which builds the layout and passes its root to bind, or call bind on a tree they
 * inflated themselves. bind looks up each child by id in a fixed order. It returns an instance
 * only when all six are found, and otherwise throws, naming the first id it could not find. The
 * fields are final and are set once in the constructor, so a binding never changes which views it
 * points to.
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

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ItemChatMessageLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final PDBImageView ivLinkImage;

  @NonNull
  public final View quote;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemChatMessageLinkBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull PDBImageView ivLinkImage, @NonNull View quote, @NonNull PBDTextView tvContent,
      @NonNull PBDTextView tvSubtitle, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivLinkImage = ivLinkImage;
    this.quote = quote;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemChatMessageLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no LayoutParams from a parent
    // and is not added anywhere, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies LayoutParams;
    // attaching is done by addView below. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_chat_message_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // not found. For example, if quote is absent, id holds R.id.quote, and the message names it in
    // the package:id/quote form that getResourceName returns.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ivLinkImage;
      PDBImageView ivLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkImage == null) {
        break missingId;
      }

      id = R.id.quote;
      View quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      PBDTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemChatMessageLinkBinding((ConstraintLayout) rootView, bg, ivLinkImage, quote,
          tvContent, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
