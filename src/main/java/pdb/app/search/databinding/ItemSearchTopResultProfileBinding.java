/*
 * Wraps the item_search_top_result_profile layout, whose ConstraintLayout root is the only view
 * kept; bind does no child lookups, it just null-checks and casts the root.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pdb.app.search.R;

public final class ItemSearchTopResultProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemSearchTopResultProfileBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTopResultProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTopResultProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params at inflation; attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_search_top_result_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTopResultProfileBinding bind(@NonNull View rootView) {
    // With no children to find there is no missing-id path; a null root fails here with its own
    // message, and a root that is not a ConstraintLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSearchTopResultProfileBinding((ConstraintLayout) rootView);
  }
}
