/*
 * Wraps an action-cell view hierarchy that already exists, giving typed references to one arrow
 * image and three text views. Only bind is provided, so another layout or a caller must have built
 * the views first. bind fails on the first missing ID; otherwise it returns an instance whose
 * fields are all non-null. The root is kept as a plain View, so any view type can be the root.
 */
package pdb.app.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;

public final class ViewActionCellBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final PBDTextView action;

  @NonNull
  public final PBDTextView actionBottomValue;

  @NonNull
  public final PBDTextView actionValue;

  public ViewActionCellBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull PBDTextView action, @NonNull PBDTextView actionBottomValue,
      @NonNull PBDTextView actionValue) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.action = action;
    this.actionBottomValue = actionBottomValue;
    this.actionValue = actionValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionCellBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Field names differ from their IDs (ivArrow is stored as arrow, tvAction as action, and so
      // on), so a search of the layout for a field name will not find it.
      id = R.id.ivArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tvAction;
      PBDTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.tvActionBottomValue;
      PBDTextView actionBottomValue = ViewBindings.findChildViewById(rootView, id);
      if (actionBottomValue == null) {
        break missingId;
      }

      id = R.id.tvActionValue;
      PBDTextView actionValue = ViewBindings.findChildViewById(rootView, id);
      if (actionValue == null) {
        break missingId;
      }

      // rootView is stored without a cast, unlike the FrameLayout-rooted bindings, so no root type
      // is required here.
      return new ViewActionCellBinding(rootView, arrow, action, actionBottomValue, actionValue);
    }
    // id still holds the ID of the lookup that broke out, for example tvActionValue if only that
    // one was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
