/*
 * Gives typed access to the report rule picker sheet: a recycler view of rules, a state layout and
 * a title text view under a constraint layout root. inflate inflates the layout and hands the root
 * to bind. bind finds the three children by id in order and throws a NullPointerException naming
 * the first missing one, so a returned binding always has every field set.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.common.R;

public final class FragmentSheetReportPickRulesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRules;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Copies the four references into final fields with no validation. bind performs the null checks
   * before calling.
   */
  public FragmentSheetReportPickRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRules, @NonNull StateLayout stateLayout,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.rvRules = rvRules;
    this.stateLayout = stateLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetReportPickRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller gets a detached root to add itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetReportPickRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent only supplies layout params for the root. The
    // explicit add below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sheet_report_pick_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetReportPickRulesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order is rvRules, stateLayout, tvTitle. With stateLayout and tvTitle both absent, the
    // message names stateLayout, and tvTitle is never looked up.
    missingId: {
      id = R.id.rvRules;
      RecyclerView rvRules = ViewBindings.findChildViewById(rootView, id);
      if (rvRules == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new FragmentSheetReportPickRulesBinding((ConstraintLayout) rootView, rvRules,
          stateLayout, tvTitle);
    }
    // Reached only via a break, with id holding the lookup that returned null. getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
