/*
 * Binds a vote-option layout whose root is itself an AppCompatTextView, so the binding has no
 * children to look up. inflate builds the layout and delegates to bind, which rejects a null root
 * and casts it.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.R;

public final class ViewVoteOptionBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  /**
   * This is the same object as rootView; bind assigns both fields from the one cast root.
   */
  @NonNull
  public final AppCompatTextView textView;

  public ViewVoteOptionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vote_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoteOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here, before the constructor runs.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new ViewVoteOptionBinding((AppCompatTextView) rootView, textView);
  }
}
