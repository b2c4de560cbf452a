/*
 * Wraps the hint item layout: a LinearLayout root holding a title and a subtitle text view. Either
 * inflate overload builds the view tree and passes it to bind. bind resolves both children once
 * and keeps them in final fields, so callers never look them up again. bind also works on a view
 * that was inflated some other way.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.inbox.R;

public final class ItemInboxBubbilingHintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Expects views that are already resolved; bind is the path that finds and checks them before
   * calling this.
   */
  public ItemInboxBubbilingHintBinding(@NonNull LinearLayout rootView,
      @NonNull PBDTextView tvSubtitle, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxBubbilingHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxBubbilingHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params. Passing true would
    // make inflate return the parent instead of this item's root, and bind would then search the
    // wrong tree.
    View root = inflater.inflate(R.layout.item_inbox_bubbiling_hint, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxBubbilingHintBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A break leaves the block with id still holding the lookup that failed. For example, if
    // tvSubtitle resolves but tvTitle does not, id is R.id.tvTitle and the message names that
    // entry.
    missingId: {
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

      return new ItemInboxBubbilingHintBinding((LinearLayout) rootView, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
