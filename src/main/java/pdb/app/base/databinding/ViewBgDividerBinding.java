/*
 * Wraps the view_bg_divider layout, which has no child views to bind, so the binding holds only
 * its root. inflate creates the view and bind wraps it.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.R;

public final class ViewBgDividerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewBgDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgDividerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bg_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, a null argument is the only failure; it is reported as
    // NullPointerException with the parameter name rather than as a missing ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view type is accepted as the root, since it is stored as a plain View.
    return new ViewBgDividerBinding(rootView);
  }
}
