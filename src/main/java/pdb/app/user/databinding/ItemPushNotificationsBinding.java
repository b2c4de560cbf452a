/*
 * Binds the item_push_notifications layout, a LinearLayout root holding a RecyclerView of options
 * and a caption text view. inflate builds the tree and hands it to bind, which looks up both
 * children by ID and throws naming whichever is missing first.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemPushNotificationsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final PBDTextView tvCaption;

  public ItemPushNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOptions, @NonNull PBDTextView tvCaption) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params. addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_push_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvOptions is checked before tvCaption, so if both are missing the message names rvOptions.
      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      PBDTextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after both children
      // were found.
      return new ItemPushNotificationsBinding((LinearLayout) rootView, rvOptions, tvCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever of the two IDs failed, resolved to its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
