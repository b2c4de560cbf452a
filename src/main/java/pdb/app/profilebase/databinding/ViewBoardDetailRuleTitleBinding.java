/*
 * Binds a board rule title row to typed references for its title label and a collapse label. Both
 * inflate overloads funnel into bind. bind resolves tvCollapse and then tvTitle, and throws with
 * the resource name of whichever it does not find first.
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

public final class ViewBoardDetailRuleTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvCollapse;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewBoardDetailRuleTitleBinding(@NonNull LinearLayout rootView,
      @NonNull PBDTextView tvCollapse, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.tvCollapse = tvCollapse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBoardDetailRuleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBoardDetailRuleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the root gets parent-derived layout params. It is
    // added by hand only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_board_detail_rule_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBoardDetailRuleTitleBinding bind(@NonNull View rootView) {
    int id;
    // If tvCollapse is missing, the break happens before tvTitle is checked, so a layout missing
    // both reports only tvCollapse.
    missingId: {
      id = R.id.tvCollapse;
      PBDTextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root in the layout.
      return new ViewBoardDetailRuleTitleBinding((LinearLayout) rootView, tvCollapse, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
