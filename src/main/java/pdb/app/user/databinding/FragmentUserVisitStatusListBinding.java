/*
 * Binds fragment_user_visit_status_list: a ConstraintLayout root with a top bar, a mask view, a
 * RecyclerView list, a StateLayout and a text view. Inflation goes through bind, which resolves
 * the five children in sequence and builds the binding only when all are found. A missing child
 * aborts with a NullPointerException naming the id that was being checked.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class FragmentUserVisitStatusListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppTopBar appTopBar;

  /**
   * Plain View with no narrower type, so only base View methods are available through it.
   */
  @NonNull
  public final View bgVisitMask;

  @NonNull
  public final RecyclerView rvVisitList;

  /**
   * stateLayout and rvVisitList are separate fields looked up independently; the binding sets up
   * no link between them.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvVisit;

  public FragmentUserVisitStatusListBinding(@NonNull ConstraintLayout root,
      @NonNull AppTopBar appTopBar, @NonNull View bgVisitMask, @NonNull RecyclerView rvVisitList,
      @NonNull StateLayout stateLayout, @NonNull PBDTextView tvVisit) {
    this.root = root;
    this.appTopBar = appTopBar;
    this.bgVisitMask = bgVisitMask;
    this.rvVisitList = rvVisitList;
    this.stateLayout = stateLayout;
    this.tvVisit = tvVisit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserVisitStatusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserVisitStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_user_visit_status_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserVisitStatusListBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    // id is reassigned before each lookup so that after a break it still names the child that
    // failed. For example, an absent stateLayout leaves id at R.id.stateLayout while the three
    // earlier views were found.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bgVisitMask;
      View bgVisitMask = ViewBindings.findChildViewById(rootView, id);
      if (bgVisitMask == null) {
        break missingId;
      }

      id = R.id.rvVisitList;
      RecyclerView rvVisitList = ViewBindings.findChildViewById(rootView, id);
      if (rvVisitList == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvVisit;
      PBDTextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is another type.
      return new FragmentUserVisitStatusListBinding((ConstraintLayout) rootView, appTopBar,
          bgVisitMask, rvVisitList, stateLayout, tvVisit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
