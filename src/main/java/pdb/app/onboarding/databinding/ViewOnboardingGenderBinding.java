/*
 * Binds the gender choice layout to final typed fields: for each of the female, male and
 * non-binary options a background view, an image and a label, plus a title text. Only bind is
 * offered, so the caller must inflate the layout first and pass in its root. bind checks all ten
 * children in field order and throws on the first missing one.
 */
package pdb.app.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.onboarding.R;

public final class ViewOnboardingGenderBinding implements ViewBinding {
  /**
   * The root is typed as View and bind never casts it, so any root view type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View bgFemale;

  @NonNull
  public final View bgMale;

  @NonNull
  public final View bgNonBinary;

  @NonNull
  public final PDBImageView ivFemale;

  @NonNull
  public final PDBImageView ivMale;

  @NonNull
  public final PDBImageView ivNonBinary;

  @NonNull
  public final PBDTextView tvFemale;

  @NonNull
  public final PBDTextView tvMale;

  @NonNull
  public final PBDTextView tvNonBinary;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewOnboardingGenderBinding(@NonNull View rootView, @NonNull View bgFemale,
      @NonNull View bgMale, @NonNull View bgNonBinary, @NonNull PDBImageView ivFemale,
      @NonNull PDBImageView ivMale, @NonNull PDBImageView ivNonBinary,
      @NonNull PBDTextView tvFemale, @NonNull PBDTextView tvMale,
      @NonNull PBDTextView tvNonBinary, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bgFemale = bgFemale;
    this.bgMale = bgMale;
    this.bgNonBinary = bgNonBinary;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.ivNonBinary = ivNonBinary;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvNonBinary = tvNonBinary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnboardingGenderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id first, so the break reports the earliest missing view: if the three
    // backgrounds are found but ivFemale is not, the message carries the name of R.id.ivFemale and
    // no later view is looked up.
    missingId: {
      id = R.id.bgFemale;
      // The backgrounds are held as plain Views, so any view type carrying these IDs satisfies the
      // lookup.
      View bgFemale = ViewBindings.findChildViewById(rootView, id);
      if (bgFemale == null) {
        break missingId;
      }

      id = R.id.bgMale;
      View bgMale = ViewBindings.findChildViewById(rootView, id);
      if (bgMale == null) {
        break missingId;
      }

      id = R.id.bgNonBinary;
      View bgNonBinary = ViewBindings.findChildViewById(rootView, id);
      if (bgNonBinary == null) {
        break missingId;
      }

      id = R.id.ivFemale;
      PDBImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      PDBImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.ivNonBinary;
      PDBImageView ivNonBinary = ViewBindings.findChildViewById(rootView, id);
      if (ivNonBinary == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      PBDTextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvMale;
      PBDTextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tvNonBinary;
      PBDTextView tvNonBinary = ViewBindings.findChildViewById(rootView, id);
      if (tvNonBinary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list, since several parameters
      // share a type and swapping two labels or images would still compile.
      return new ViewOnboardingGenderBinding(rootView, bgFemale, bgMale, bgNonBinary, ivFemale,
          ivMale, ivNonBinary, tvFemale, tvMale, tvNonBinary, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
