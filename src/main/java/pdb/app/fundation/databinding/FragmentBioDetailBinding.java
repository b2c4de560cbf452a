/*
 * Gives typed, final access to the views of the fragment_bio_detail layout, which has a
 * ConstraintLayout root. inflate creates the layout and calls bind. bind finds each child by id
 * and builds the binding once all are present, and otherwise throws, naming the first absent id.
 */
package pdb.app.fundation.databinding;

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
import pdb.app.fundation.R;

public final class FragmentBioDetailBinding implements ViewBinding {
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

  /**
   * Stores the views without checks; a binding built through bind always has every field non-null.
   */
  public FragmentBioDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View indicator,
      @NonNull MaskImageView ivBg, @NonNull PBDTextView tvBio, @NonNull PBDTextView tvData,
      @NonNull PBDTextView tvUsername) {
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
  public static FragmentBioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater set the root's layout params; attaching is done by addView
    // below instead, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_bio_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written; for example, if both tvBio and tvData were absent, only
    // tvBio is named, because it is reached first.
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

      // The cast to ConstraintLayout runs last, after every lookup has succeeded, so a
      // non-matching root type surfaces only on a layout that is otherwise complete.
      return new FragmentBioDetailBinding((ConstraintLayout) rootView, indicator, ivBg, tvBio,
          tvData, tvUsername);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
