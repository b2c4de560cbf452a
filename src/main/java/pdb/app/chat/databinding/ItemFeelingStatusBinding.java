/*
 * Binds the item_feeling_status layout, a LinearLayout root with two text views for an emoji and a
 * status. inflate creates the tree and delegates to bind, which finds both views by id and either
 * returns them together or throws naming the first one that is absent.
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

import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ItemFeelingStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvEmoji;

  @NonNull
  public final PBDTextView tvStatus;

  public ItemFeelingStatusBinding(@NonNull LinearLayout rootView, @NonNull PBDTextView tvEmoji,
      @NonNull PBDTextView tvStatus) {
    this.rootView = rootView;
    this.tvEmoji = tvEmoji;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemFeelingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeelingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through the addView call below, and
    // only when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_feeling_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeelingStatusBinding bind(@NonNull View rootView) {
    int id;
    // tvEmoji is looked up before tvStatus, so a layout missing both reports tvEmoji in the
    // exception.
    missingId: {
      id = R.id.tvEmoji;
      PBDTextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      PBDTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the two text views are already
      // checked as non-null.
      return new ItemFeelingStatusBinding((LinearLayout) rootView, tvEmoji, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
