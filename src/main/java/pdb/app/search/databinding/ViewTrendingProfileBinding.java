package pdb.app.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.search.R;

/**
 * A view binding class for the view_trending_profile.xml layout.
 * This class provides direct access to views defined in the layout.
 */
public final class ViewTrendingProfileBinding implements ViewBinding {
  /**
   * Held as a plain View because bind accepts any root and never casts it.
   */
  @NonNull
  public final View rootView;

  /**
   * The 'barrier' view instance
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The 'ivBlurCover' view instance
   */
  @NonNull
  public final PDBImageView ivBlurCover;

  /**
   * The 'ivCatIcon' view instance
   */
  @NonNull
  public final AppCompatImageView ivCatIcon;

  /**
   * The 'ivCover' view instance
   */
  @NonNull
  public final PDBImageView ivCover;

  /**
   * The 'tvDesc' view instance
   */
  @NonNull
  public final PBDTextView tvDesc;

  /**
   * The 'tvTitle' view instance
   */
  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Stores each view as given; bind passes only non-null results.
   */
  public ViewTrendingProfileBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull PDBImageView ivBlurCover, @NonNull AppCompatImageView ivCatIcon,
      @NonNull PDBImageView ivCover, @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivBlurCover = ivBlurCover;
    this.ivCatIcon = ivCatIcon;
    this.ivCover = ivCover;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds the given root view to a new instance of ViewTrendingProfileBinding.
   *
   * @param rootView The root view of the inflated layout.
   * @return A ViewTrendingProfileBinding instance bound to the given root view.
   */
  @NonNull
  public static ViewTrendingProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // The id is assigned before each lookup so a failed lookup leaves the missing view's id for
    // the error message.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivBlurCover;
      PDBImageView ivBlurCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurCover == null) {
        break missingId;
      }

      id = R.id.ivCatIcon;
      AppCompatImageView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This binding has no inflate method, so the root must come from a layout inflated elsewhere
      // and be handed to bind.
      return new ViewTrendingProfileBinding(rootView, barrier, ivBlurCover, ivCatIcon, ivCover,
          tvDesc, tvTitle);
    }
    // The id is resolved to its resource name for the message; the exception thrown is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
