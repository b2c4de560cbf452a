/*
 * Wraps a divider layout whose binding carries only its root view. inflate builds the layout and
 * hands it to bind, which rejects a null root.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.R;

public final class ViewGray06DividerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewGray06DividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGray06DividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGray06DividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater use parent's layout params without
    // attaching the root. Attaching is done by addView only when attachToParent is true, and that
    // case requires a non-null parent.
    View root = inflater.inflate(R.layout.view_gray06_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGray06DividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewGray06DividerBinding(rootView);
  }
}
