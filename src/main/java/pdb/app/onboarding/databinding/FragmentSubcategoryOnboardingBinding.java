/*
 * Wraps the subcategory onboarding layout, exposing its next button, subcategory list, state
 * layout and back, hint and title texts under a ConstraintLayout root. inflate creates the layout
 * and passes the root to bind. bind resolves each of the six children by id in declaration order.
 * The holder is built only when all six are found; the first missing one stops bind with an
 * exception carrying its resource name.
 */
package pdb.app.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.onboarding.R;

public final class FragmentSubcategoryOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final RecyclerView rvSubcategory;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvBack;

  @NonNull
  public final PBDTextView tvHint;

  @NonNull
  public final PBDTextView tvTitle;

  public FragmentSubcategoryOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull RecyclerView rvSubcategory,
      @NonNull StateLayout stateLayout, @NonNull PBDTextView tvBack, @NonNull PBDTextView tvHint,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvSubcategory = rvSubcategory;
    this.stateLayout = stateLayout;
    this.tvBack = tvBack;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubcategoryOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller receives a detached root that it
    // must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcategoryOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the layout's root params be generated
    // from parent, with attachment handled explicitly below. attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subcategory_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcategoryOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      // The lookup searches the descendants of rootView, so a matching id on rootView itself would
      // not satisfy it.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvSubcategory;
      RecyclerView rvSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSubcategory == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      // The list and the state layout are located independently by id. bind does not check how
      // they are nested, only that each exists somewhere under the root.
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PBDTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvHint;
      PBDTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The holder keeps the exact view instances found above; it creates and copies no views, so
      // changes through these fields act on the inflated hierarchy.
      return new FragmentSubcategoryOnboardingBinding((ConstraintLayout) rootView, btnNext,
          rvSubcategory, stateLayout, tvBack, tvHint, tvTitle);
    }
    // Reached only after a break, with id set to the child that returned null, for example
    // rvSubcategory if the list is missing while btnNext was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
