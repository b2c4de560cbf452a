/*
 * Wraps the fragment_user_about_me layout, whose root is a NestedScrollView, and exposes no child
 * views. inflate builds the tree and calls bind, which only checks for null and casts.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pdb.app.user.R;

public final class FragmentUserAboutMeBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  public FragmentUserAboutMeBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params; attaching happens below when
    // it is requested.
    View root = inflater.inflate(R.layout.fragment_user_about_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAboutMeBinding bind(@NonNull View rootView) {
    // With no children to look up, null is the only check. A non-null root of another type fails
    // on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentUserAboutMeBinding((NestedScrollView) rootView);
  }
}
