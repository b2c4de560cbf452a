/*
 * Wraps the view_pa_comment_empty layout, whose root is a single PBDTextView, so callers get it
 * typed without any lookups. Both inflate overloads end in bind, which checks for null and casts
 * the root; no child views are searched.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ViewPaCommentEmptyBinding implements ViewBinding {
  @NonNull
  public final PBDTextView rootView;

  public ViewPaCommentEmptyBinding(@NonNull PBDTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PBDTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPaCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params for the root, while attaching happens
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_pa_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaCommentEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewPaCommentEmptyBinding((PBDTextView) rootView);
  }
}
