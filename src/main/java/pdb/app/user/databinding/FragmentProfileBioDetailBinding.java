/*
 * Binds the bio detail layout: a ConstraintLayout root holding an indicator view, a MaskImageView
 * and three PBDTextView fields. inflate creates the view hierarchy and hands it to bind, which
 * looks up each child by id in a fixed order. The binding is built only when all five are found;
 * otherwise bind throws, naming the first missing id.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.MaskImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentProfileBioDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final MaskImageView ivBg;

  @NonNull
  public final PBDTextView tvBio;

  @NonNull
  public final PBDTextView tvData;

  @NonNull
  public final PBDTextView tvUsername;

  public FragmentProfileBioDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicator, @NonNull MaskImageView ivBg, @NonNull PBDTextView tvBio,
      @NonNull PBDTextView tvData, @NonNull PBDTextView tvUsername) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivBg = ivBg;
    this.tvBio = tvBio;
    this.tvData = tvData;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are resolved against it; with attachToParent
    // true and parent null, addView below throws.
    View root = inflater.inflate(R.layout.fragment_profile_bio_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBioDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so a break out of this labelled block leaves id
    // set to the view that was not found, and the code after the block reports exactly that one.
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBg;
      MaskImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvBio;
      PBDTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvData;
      PBDTextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      PBDTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentProfileBioDetailBinding((ConstraintLayout) rootView, indicator, ivBg, tvBio,
          tvData, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
