/*
 * Binds the views of the category onboarding layout to final typed fields, so callers reach the
 * next button, category list, state layout and hint text without repeated lookups. Callers either
 * use an inflate overload, which ends in bind, or call bind on a view they inflated themselves.
 * bind checks each required child in a fixed order and throws on the first one absent.
 */
package pdb.app.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.onboarding.R;

public final class FragmetCategoryOnboardingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvHint;

  public FragmetCategoryOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull RecyclerView rvCategories,
      @NonNull StateLayout stateLayout, @NonNull PBDTextView tvHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvCategories = rvCategories;
    this.stateLayout = stateLayout;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmetCategoryOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmetCategoryOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies the root's layout params and
    // attaching is left to addView below; with attachToParent true a non-null parent is required.
    View root = inflater.inflate(R.layout.fragmet_category_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmetCategoryOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id naming the first
    // missing view: with btnNext found but rvCategories absent, the message ends in the resource
    // name of R.id.rvCategories and the later views are never looked up.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvHint;
      PBDTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmetCategoryOnboardingBinding((LinearLayout) rootView, btnNext, rvCategories,
          stateLayout, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
