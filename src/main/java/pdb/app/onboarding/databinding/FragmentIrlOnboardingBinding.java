/*
 * Gives the IRL onboarding screen typed access to its next button, image, skip text and title
 * under a ConstraintLayout root. inflate creates the layout and defers to bind. bind resolves each
 * child by id in a fixed order and constructs the holder only when all four are present. Otherwise
 * it throws an exception that names the first absent id.
 */
package pdb.app.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.onboarding.R;

public final class FragmentIrlOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final PDBImageView ivIrl;

  @NonNull
  public final PBDTextView tvSkip;

  @NonNull
  public final PBDTextView tvTitle;

  public FragmentIrlOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull PDBImageView ivIrl, @NonNull PBDTextView tvSkip,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivIrl = ivIrl;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIrlOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIrlOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params from
    // parent, while the explicit addView below decides attachment. The one-argument overload
    // passes null and so skips those params.
    View root = inflater.inflate(R.layout.fragment_irl_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIrlOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivIrl;
      PDBImageView ivIrl = ViewBindings.findChildViewById(rootView, id);
      if (ivIrl == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      PBDTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the top-level element is a ConstraintLayout; any other root type passed
      // to bind throws ClassCastException here.
      return new FragmentIrlOnboardingBinding((ConstraintLayout) rootView, btnNext, ivIrl, tvSkip,
          tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws its own exception if the id is unknown
    // to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
