/*
 * Binds the item_profile_lists layout by the same inflate-then-bind path. inflate builds the tree,
 * and bind looks up nine child views by id in a fixed order, stopping at the first one not found.
 * The root is exposed twice, as rootView and as contentLayout, and both hold the same
 * ConstraintLayout. A missing id ends in a NullPointerException that names it, instead of a
 * binding with null fields.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ItemProfileListsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PDBImageView catIconImage;

  @NonNull
  public final PDBImageView coverImage;

  @NonNull
  public final ImageView subcategoryMoreIcon;

  /**
   * This is the same object as rootView, because bind assigns the root to both. A change made
   * through either field affects the one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PBDTextView descText;

  @NonNull
  public final PBDTextView hotText;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final PBDTextView profileCountText;

  @NonNull
  public final PBDTextView titleText;

  public ItemProfileListsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull PDBImageView catIconImage, @NonNull PDBImageView coverImage,
      @NonNull ImageView subcategoryMoreIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull PBDTextView descText, @NonNull PBDTextView hotText, @NonNull LabelsView labelsView,
      @NonNull PBDTextView profileCountText, @NonNull PBDTextView titleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.catIconImage = catIconImage;
    this.coverImage = coverImage;
    this.subcategoryMoreIcon = subcategoryMoreIcon;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.hotText = hotText;
    this.labelsView = labelsView;
    this.profileCountText = profileCountText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params at this step. Attaching is done by
    // addView below, so a null parent with attachToParent true fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_profile_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileListsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Example: with tvHot absent, the lookups from barrier through tvDesc succeed, then id becomes
    // R.id.tvHot. The null result breaks out, and the message ends in id/tvHot. tvLabel and the
    // ids after it are never checked.
    missingId: {
      id = R.id.barrier;
      // A Barrier only positions other views inside the ConstraintLayout, yet it is required here
      // just like the visible views, so dropping it from the layout makes bind throw.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivCatIcon;
      PDBImageView catIconImage = ViewBindings.findChildViewById(rootView, id);
      if (catIconImage == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivSubcategoryMore;
      ImageView subcategoryMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryMoreIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById only searches below the
      // root. This cast throws ClassCastException when the root is not a ConstraintLayout, before
      // the text views are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvHot;
      PBDTextView hotText = ViewBindings.findChildViewById(rootView, id);
      if (hotText == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.tvProfileCount;
      PBDTextView profileCountText = ViewBindings.findChildViewById(rootView, id);
      if (profileCountText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemProfileListsBinding((ConstraintLayout) rootView, barrier, catIconImage,
          coverImage, subcategoryMoreIcon, contentLayout, descText, hotText, labelsView,
          profileCountText, titleText);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
