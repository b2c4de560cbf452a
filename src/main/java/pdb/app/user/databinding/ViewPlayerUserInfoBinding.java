/*
 * Binds an already inflated view tree and exposes ten child views as final fields, among them an
 * IRLChemistryView, a PDBImageView, two BackdropVisualEffectTextViews, a LinearLayout,
 * PBDTextViews, an OnlineBadgeView and a plain View. Only bind is offered, so the caller inflates
 * the layout and passes in its root, which is kept as a plain View with no cast. bind checks each
 * child in declaration order and throws, naming the first one missing, rather than returning a
 * partial binding.
 */
package pdb.app.user.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.OnlineBadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.BackdropVisualEffectTextView;
import pdb.app.user.R;
import pdb.app.user.irl.IRLChemistryView;

public final class ViewPlayerUserInfoBinding implements ViewBinding {
  /**
   * Kept as whatever View was passed to bind; getRoot returns this same object unchanged.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final IRLChemistryView chemistryView;

  @NonNull
  public final PDBImageView ivUserCover;

  @NonNull
  public final BackdropVisualEffectTextView lookingDating;

  @NonNull
  public final BackdropVisualEffectTextView lookingFriends;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final PBDTextView tvAge;

  @NonNull
  public final PBDTextView tvBio;

  @NonNull
  public final OnlineBadgeView tvOnline;

  @NonNull
  public final PBDTextView tvUsername;

  @NonNull
  public final View userClickSpace;

  /**
   * Takes the views as given. Null checks happen only in bind, so direct callers must supply
   * non-null views themselves.
   */
  public ViewPlayerUserInfoBinding(@NonNull View rootView,
      @NonNull IRLChemistryView chemistryView, @NonNull PDBImageView ivUserCover,
      @NonNull BackdropVisualEffectTextView lookingDating,
      @NonNull BackdropVisualEffectTextView lookingFriends, @NonNull LinearLayout nameLayout,
      @NonNull PBDTextView tvAge, @NonNull PBDTextView tvBio, @NonNull OnlineBadgeView tvOnline,
      @NonNull PBDTextView tvUsername, @NonNull View userClickSpace) {
    this.rootView = rootView;
    this.chemistryView = chemistryView;
    this.ivUserCover = ivUserCover;
    this.lookingDating = lookingDating;
    this.lookingFriends = lookingFriends;
    this.nameLayout = nameLayout;
    this.tvAge = tvAge;
    this.tvBio = tvBio;
    this.tvOnline = tvOnline;
    this.tvUsername = tvUsername;
    this.userClickSpace = userClickSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Ten lookups run in order, and each one overwrites id first, so a break leaves id at the view
    // that failed. For example, if tvAge and tvBio are both missing, tvAge is checked first and is
    // the one reported.
    missingId: {
      id = R.id.chemistryView;
      IRLChemistryView chemistryView = ViewBindings.findChildViewById(rootView, id);
      if (chemistryView == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      PDBImageView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.lookingDating;
      BackdropVisualEffectTextView lookingDating = ViewBindings.findChildViewById(rootView, id);
      if (lookingDating == null) {
        break missingId;
      }

      id = R.id.lookingFriends;
      BackdropVisualEffectTextView lookingFriends = ViewBindings.findChildViewById(rootView, id);
      if (lookingFriends == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.tvAge;
      PBDTextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvBio;
      PBDTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      OnlineBadgeView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      PBDTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // userClickSpace is looked up as a plain View, so a view of any type with this id passes the
      // check.
      id = R.id.userClickSpace;
      View userClickSpace = ViewBindings.findChildViewById(rootView, id);
      if (userClickSpace == null) {
        break missingId;
      }

      // Reached only when all ten children were found; the constructor receives rootView without a
      // cast.
      return new ViewPlayerUserInfoBinding(rootView, chemistryView, ivUserCover, lookingDating,
          lookingFriends, nameLayout, tvAge, tvBio, tvOnline, tvUsername, userClickSpace);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
