/*
 * Binds the view_tab layout, whose root is itself a DividerTabLayout, so the binding's tabLayout
 * and rootView point at the same view and no child lookup is done.
 */
package pdb.app.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.wigets.DividerTabLayout;
import pdb.app.community.R;

public final class ViewTabBinding implements ViewBinding {
  @NonNull
  public final DividerTabLayout rootView;

  @NonNull
  public final DividerTabLayout tabLayout;

  public ViewTabBinding(@NonNull DividerTabLayout rootView, @NonNull DividerTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public DividerTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the tab layout itself; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabBinding bind(@NonNull View rootView) {
    // The only failure checks are this null test and the cast below, which throws
    // ClassCastException when the root is not a DividerTabLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DividerTabLayout tabLayout = (DividerTabLayout) rootView;

    return new ViewTabBinding((DividerTabLayout) rootView, tabLayout);
  }
}
