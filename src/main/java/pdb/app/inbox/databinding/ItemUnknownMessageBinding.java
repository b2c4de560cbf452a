/*
 * Binds the unknown-message item: a LinearLayout root with two text views, tvUnknown and tvUpdate.
 * Its container field is not a separate child but the root itself, so rootView and container
 * always refer to the same object. inflate builds the tree from item_unknown_message and passes it
 * to bind. bind resolves the two text views and throws if either is missing.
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

public final class ItemUnknownMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; padding, visibility or children changed through either field affect
   * the one layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PBDTextView tvUnknown;

  @NonNull
  public final PBDTextView tvUpdate;

  /**
   * Parameter order (root, tvUnknown, tvUpdate, container) differs from the field declaration
   * order; direct callers must follow the parameters.
   */
  public ItemUnknownMessageBinding(@NonNull LinearLayout rootView,
      @NonNull PBDTextView tvUnknown, @NonNull PBDTextView tvUpdate,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.tvUnknown = tvUnknown;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnknownMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnknownMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unknown_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnknownMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Only the two text views can fail lookup. The container needs no lookup, so a missing id is
    // always one of these two.
    missingId: {
      id = R.id.tvUnknown;
      PBDTextView tvUnknown = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknown == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      PBDTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The container is taken from the root cast rather than found by id, which is why the same
      // reference is passed twice below.
      LinearLayout container = (LinearLayout) rootView;

      return new ItemUnknownMessageBinding(container, tvUnknown, tvUpdate, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
