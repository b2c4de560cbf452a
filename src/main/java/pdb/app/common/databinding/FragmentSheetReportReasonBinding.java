/*
 * Binds the report-reason sheet layout to typed fields. The inflate methods build the tree from
 * R.layout.fragment_sheet_report_reason and hand its root to bind. bind finds six child views by
 * id and either returns a holder with all of them set or throws, so a caller never gets a partly
 * filled binding.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.common.R;

public final class FragmentSheetReportReasonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout layoutCase;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvRuleSubtitle;

  @NonNull
  public final PBDTextView tvRuleTitle;

  public FragmentSheetReportReasonBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull EditText etInput, @NonNull LinearLayout layoutCase,
      @NonNull StateLayout stateLayout, @NonNull PBDTextView tvRuleSubtitle,
      @NonNull PBDTextView tvRuleTitle) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.etInput = etInput;
    this.layoutCase = layoutCase;
    this.stateLayout = stateLayout;
    this.tvRuleSubtitle = tvRuleSubtitle;
    this.tvRuleTitle = tvRuleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The false
    // flag keeps the root detached, and the addView below attaches it only when asked. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sheet_report_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetReportReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in field order, and id is set before each one, so the error names the first
    // absent view. For example, with appTopBar present but etInput absent, id is R.id.etInput when
    // the break leaves the block.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layoutCase;
      LinearLayout layoutCase = ViewBindings.findChildViewById(rootView, id);
      if (layoutCase == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvRuleSubtitle;
      PBDTextView tvRuleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRuleTitle;
      PBDTextView tvRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups pass, so a root of another
      // type fails here with a ClassCastException.
      return new FragmentSheetReportReasonBinding((LinearLayout) rootView, appTopBar, etInput,
          layoutCase, stateLayout, tvRuleSubtitle, tvRuleTitle);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so in the example
    // above the message ends in id/etInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
