/*
 * Binds merge_lottie_bottom_nav_bar with a ConstraintLayout root and no child fields. inflate
 * builds the view unattached and adds it to the parent on request, and bind only checks for null
 * and casts the root.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.R;

public final class MergeLottieBottomNavBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public MergeLottieBottomNavBarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeLottieBottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeLottieBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.merge_lottie_bottom_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeLottieBottomNavBarBinding bind(@NonNull View rootView) {
    // The explicit null check is needed, as there is no child lookup that would fail on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails here with ClassCastException.
    return new MergeLottieBottomNavBarBinding((ConstraintLayout) rootView);
  }
}
