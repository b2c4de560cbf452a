/*
 * Binds item_sort_filter, whose root is itself a PBDTextView. rootView and textView are therefore
 * the same object, and no child lookup is needed.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;

public final class ItemSortFilterBinding implements ViewBinding {
  @NonNull
  public final PBDTextView rootView;

  @NonNull
  public final PBDTextView textView;

  public ItemSortFilterBinding(@NonNull PBDTextView rootView, @NonNull PBDTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public PBDTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortFilterBinding bind(@NonNull View rootView) {
    // The explicit null check is needed since no lookup would catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same cast root. A root of another type fails with
    // ClassCastException.
    return new ItemSortFilterBinding((PBDTextView) rootView, (PBDTextView) rootView);
  }
}
