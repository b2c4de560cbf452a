/*
 * Binds an already inflated view tree and exposes eighteen child views as final fields: five
 * PDBImageViews, four BackdropVisualEffectFrameLayouts, a LabelsView, a ConstraintLayout, a
 * LottieAnimationView and six PBDTextViews. Only bind is offered, so callers inflate the layout
 * themselves and pass its root, which is kept as a plain View. bind checks every child by id in
 * declaration order and throws, naming the first one missing, so a built binding always holds all
 * eighteen views. The binding keeps only these references and has no other state.
 */
package pdb.app.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.view.BackdropVisualEffectFrameLayout;
import pdb.app.user.R;

public final class ViewStoryMatchInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, stored without a cast; getRoot returns this same object.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final PDBImageView ivBio;

  @NonNull
  public final BackdropVisualEffectFrameLayout ivBlurBio;

  @NonNull
  public final BackdropVisualEffectFrameLayout ivBlurEdu;

  @NonNull
  public final BackdropVisualEffectFrameLayout ivBlurHobbies;

  @NonNull
  public final BackdropVisualEffectFrameLayout ivBlurWork;

  @NonNull
  public final PDBImageView ivEdu;

  @NonNull
  public final PDBImageView ivHobbies;

  /**
   * Typed as PBDTextView, the same type as tvMBTI, and bind looks it up as that type.
   */
  @NonNull
  public final PBDTextView ivMBTI;

  @NonNull
  public final PDBImageView ivViewArrow;

  @NonNull
  public final PDBImageView ivWork;

  @NonNull
  public final LabelsView labelHobbies;

  @NonNull
  public final ConstraintLayout mbtiGroup;

  @NonNull
  public final LottieAnimationView mbtiStars;

  @NonNull
  public final PBDTextView tvBio;

  @NonNull
  public final PBDTextView tvInstitutionInfo;

  @NonNull
  public final PBDTextView tvMBTI;

  @NonNull
  public final PBDTextView tvRelation;

  @NonNull
  public final PBDTextView tvWorkInfo;

  /**
   * Assigns the eighteen views in parameter order. There are no null checks here, so direct
   * callers must pass views that bind would accept.
   */
  public ViewStoryMatchInfoBinding(@NonNull View rootView, @NonNull PDBImageView ivBio,
      @NonNull BackdropVisualEffectFrameLayout ivBlurBio,
      @NonNull BackdropVisualEffectFrameLayout ivBlurEdu,
      @NonNull BackdropVisualEffectFrameLayout ivBlurHobbies,
      @NonNull BackdropVisualEffectFrameLayout ivBlurWork, @NonNull PDBImageView ivEdu,
      @NonNull PDBImageView ivHobbies, @NonNull PBDTextView ivMBTI,
      @NonNull PDBImageView ivViewArrow, @NonNull PDBImageView ivWork,
      @NonNull LabelsView labelHobbies, @NonNull ConstraintLayout mbtiGroup,
      @NonNull LottieAnimationView mbtiStars, @NonNull PBDTextView tvBio,
      @NonNull PBDTextView tvInstitutionInfo, @NonNull PBDTextView tvMBTI,
      @NonNull PBDTextView tvRelation, @NonNull PBDTextView tvWorkInfo) {
    this.rootView = rootView;
    this.ivBio = ivBio;
    this.ivBlurBio = ivBlurBio;
    this.ivBlurEdu = ivBlurEdu;
    this.ivBlurHobbies = ivBlurHobbies;
    this.ivBlurWork = ivBlurWork;
    this.ivEdu = ivEdu;
    this.ivHobbies = ivHobbies;
    this.ivMBTI = ivMBTI;
    this.ivViewArrow = ivViewArrow;
    this.ivWork = ivWork;
    this.labelHobbies = labelHobbies;
    this.mbtiGroup = mbtiGroup;
    this.mbtiStars = mbtiStars;
    this.tvBio = tvBio;
    this.tvInstitutionInfo = tvInstitutionInfo;
    this.tvMBTI = tvMBTI;
    this.tvRelation = tvRelation;
    this.tvWorkInfo = tvWorkInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoryMatchInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Eighteen lookups run in order, each storing its id first, so when one fails id still holds
    // that view's id. Because the order is fixed, a layout missing both ivWork and tvWorkInfo
    // reports only ivWork, the earlier check.
    missingId: {
      id = R.id.ivBio;
      // The generic result is cast to the variable's type on assignment, so a view of a different
      // class under this id throws ClassCastException instead of breaking out of the block.
      PDBImageView ivBio = ViewBindings.findChildViewById(rootView, id);
      if (ivBio == null) {
        break missingId;
      }

      id = R.id.ivBlurBio;
      BackdropVisualEffectFrameLayout ivBlurBio = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBio == null) {
        break missingId;
      }

      id = R.id.ivBlurEdu;
      BackdropVisualEffectFrameLayout ivBlurEdu = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurEdu == null) {
        break missingId;
      }

      id = R.id.ivBlurHobbies;
      BackdropVisualEffectFrameLayout ivBlurHobbies = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurHobbies == null) {
        break missingId;
      }

      id = R.id.ivBlurWork;
      BackdropVisualEffectFrameLayout ivBlurWork = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurWork == null) {
        break missingId;
      }

      id = R.id.ivEdu;
      PDBImageView ivEdu = ViewBindings.findChildViewById(rootView, id);
      if (ivEdu == null) {
        break missingId;
      }

      id = R.id.ivHobbies;
      PDBImageView ivHobbies = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbies == null) {
        break missingId;
      }

      id = R.id.ivMBTI;
      PBDTextView ivMBTI = ViewBindings.findChildViewById(rootView, id);
      if (ivMBTI == null) {
        break missingId;
      }

      id = R.id.ivViewArrow;
      PDBImageView ivViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivViewArrow == null) {
        break missingId;
      }

      id = R.id.ivWork;
      PDBImageView ivWork = ViewBindings.findChildViewById(rootView, id);
      if (ivWork == null) {
        break missingId;
      }

      // labelHobbies is the only LabelsView in the binding, and a missing one stops the checks
      // before mbtiGroup is looked up.
      id = R.id.labelHobbies;
      LabelsView labelHobbies = ViewBindings.findChildViewById(rootView, id);
      if (labelHobbies == null) {
        break missingId;
      }

      id = R.id.mbtiGroup;
      ConstraintLayout mbtiGroup = ViewBindings.findChildViewById(rootView, id);
      if (mbtiGroup == null) {
        break missingId;
      }

      // mbtiStars is a LottieAnimationView from the Lottie library; it is only located here, not
      // set up.
      id = R.id.mbtiStars;
      LottieAnimationView mbtiStars = ViewBindings.findChildViewById(rootView, id);
      if (mbtiStars == null) {
        break missingId;
      }

      // tvBio comes after every image and blur lookup, so a missing tvBio is reported only if all
      // the earlier views exist.
      id = R.id.tvBio;
      PBDTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvInstitutionInfo;
      PBDTextView tvInstitutionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInstitutionInfo == null) {
        break missingId;
      }

      id = R.id.tvMBTI;
      PBDTextView tvMBTI = ViewBindings.findChildViewById(rootView, id);
      if (tvMBTI == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      PBDTextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tvWorkInfo;
      PBDTextView tvWorkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkInfo == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; rootView is passed on without a cast.
      return new ViewStoryMatchInfoBinding(rootView, ivBio, ivBlurBio, ivBlurEdu, ivBlurHobbies,
          ivBlurWork, ivEdu, ivHobbies, ivMBTI, ivViewArrow, ivWork, labelHobbies, mbtiGroup,
          mbtiStars, tvBio, tvInstitutionInfo, tvMBTI, tvRelation, tvWorkInfo);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
