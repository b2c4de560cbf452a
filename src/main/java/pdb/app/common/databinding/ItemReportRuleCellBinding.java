/*
 * Binds a report rule cell whose root is a single PBDTextView with no children, so bind does no id
 * lookups and only checks and casts the root.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

public final class ItemReportRuleCellBinding implements ViewBinding {
  @NonNull
  public final PBDTextView rootView;

  /**
   * Same instance as rootView, since the layout has no separate child.
   */
  @NonNull
  public final PBDTextView textView;

  public ItemReportRuleCellBinding(@NonNull PBDTextView rootView, @NonNull PBDTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public PBDTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportRuleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportRuleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is added only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report_rule_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportRuleCellBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message "rootView". Without this check the cast below
    // would let null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PBDTextView throws a ClassCastException here.
    PBDTextView textView = (PBDTextView) rootView;

    return new ItemReportRuleCellBinding((PBDTextView) rootView, textView);
  }
}
