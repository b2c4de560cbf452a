/*
 * Wraps the view_post_comment_empty layout, whose root is a FrameLayout, and gives typed access to
 * it. The one-argument inflate passes a null parent and no attach; both paths end in bind, which
 * null-checks and casts the root, since this binding holds no child views.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.profilebase.R;

public final class ViewPostCommentEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ViewPostCommentEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPostCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_post_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPostCommentEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view passed in is not a FrameLayout, for example a
    // root inflated from another layout.
    return new ViewPostCommentEmptyBinding((FrameLayout) rootView);
  }
}
