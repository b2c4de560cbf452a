/*
 * Binds the item_unknown_moment layout, a LinearLayout root holding two text views, tvUnknown and
 * tvUpdate. bind finds both by ID and throws naming the first one missing. inflate builds the
 * layout and delegates to bind.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemUnknownMomentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvUnknown;

  @NonNull
  public final PBDTextView tvUpdate;

  /**
   * Always the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout containerLayout;

  public ItemUnknownMomentBinding(@NonNull LinearLayout rootView,
      @NonNull PBDTextView tvUnknown, @NonNull PBDTextView tvUpdate,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.tvUnknown = tvUnknown;
    this.tvUpdate = tvUpdate;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnknownMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnknownMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the addView call
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_unknown_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnknownMomentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvUnknown is checked first, so with both text views absent the message names tvUnknown.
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

      // rootView is cast twice to fill both rootView and containerLayout, so the two fields hold
      // one view. A root that is not a LinearLayout throws ClassCastException here.
      return new ItemUnknownMomentBinding((LinearLayout) rootView, tvUnknown, tvUpdate,
          (LinearLayout) rootView);
    }
    // id names tvUnknown or tvUpdate, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
