/*
 * Binds the view_soure_report layout, a LinearLayout holding three PBDTextViews with ids tvReport,
 * tvSetting and tvSource. inflate optionally attaches the root to a parent and then calls bind,
 * which resolves the three views in that order and builds the binding once all are present.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ViewSoureReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvReport;

  @NonNull
  public final PBDTextView tvSetting;

  @NonNull
  public final PBDTextView tvSource;

  public ViewSoureReportBinding(@NonNull LinearLayout rootView, @NonNull PBDTextView tvReport,
      @NonNull PBDTextView tvSetting, @NonNull PBDTextView tvSource) {
    this.rootView = rootView;
    this.tvReport = tvReport;
    this.tvSetting = tvSetting;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSoureReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewSoureReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching; parent still sets layout params, and it must be
    // non-null if attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.view_soure_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSoureReportBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id on the first view not found, which the code after the
    // block names in its exception.
    missingId: {
      id = R.id.tvReport;
      PBDTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      PBDTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvSource;
      PBDTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      return new ViewSoureReportBinding((LinearLayout) rootView, tvReport, tvSetting, tvSource);
    }
    // getResourceName maps the int id to a string that contains the id's name, such as tvSetting,
    // so the message does not show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
