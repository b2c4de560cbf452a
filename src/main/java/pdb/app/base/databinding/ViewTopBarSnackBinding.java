/*
 * Binds a top-bar snack layout whose LinearLayout root holds a cover image and a name text.
 * inflate builds the layout and delegates to bind. bind requires both children by id, throws a
 * NullPointerException naming the first one missing, and otherwise builds the binding.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;

public final class ViewTopBarSnackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPeekCover;

  /**
   * This field refers to the root itself, not a child. bind fills it with the same LinearLayout as
   * rootView, so a change made through either field affects the one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PBDTextView tvPeekName;

  public ViewTopBarSnackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPeekCover,
      @NonNull LinearLayout container, @NonNull PBDTextView tvPeekName) {
    this.rootView = rootView;
    this.ivPeekCover = ivPeekCover;
    this.container = container;
    this.tvPeekName = tvPeekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarSnackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopBarSnackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_top_bar_snack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopBarSnackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPeekCover;
      ImageView ivPeekCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPeekCover == null) {
        break missingId;
      }

      // container needs no lookup because it is the root. The cast sits between the two lookups,
      // so a root that is not a LinearLayout throws ClassCastException after ivPeekCover is found
      // and before tvPeekName is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvPeekName;
      PBDTextView tvPeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeekName == null) {
        break missingId;
      }

      return new ViewTopBarSnackBinding((LinearLayout) rootView, ivPeekCover, container, tvPeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
