/*
 * Binds the image preview fragment's views: a bottom action bar, an image pager, three image
 * views, a loading progress view, two text views, and the root frame layout, exposed both as
 * rootView and as container. Both inflate overloads inflate the layout and pass the root to bind.
 * bind resolves eight children by id in a fixed order. It either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LoadingProgressView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;
import pdb.app.common.images.base.HackyViewPager;

public final class FragmentImagesPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomActionLayout;

  @NonNull
  public final HackyViewPager imagePager;

  @NonNull
  public final PDBImageView ivGiphyLabel;

  @NonNull
  public final PDBImageView ivLoadFailed;

  @NonNull
  public final PDBImageView ivShare;

  @NonNull
  public final LoadingProgressView loadingProgressView;

  /**
   * The same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PBDTextView tvHint;

  @NonNull
  public final PBDTextView tvPagerIndicator;

  /**
   * Assigns all ten references unchanged. Nothing checks for null here, so bind is the guarantee
   * that every field holds a view.
   */
  public FragmentImagesPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomActionLayout, @NonNull HackyViewPager imagePager,
      @NonNull PDBImageView ivGiphyLabel, @NonNull PDBImageView ivLoadFailed,
      @NonNull PDBImageView ivShare, @NonNull LoadingProgressView loadingProgressView,
      @NonNull FrameLayout container, @NonNull PBDTextView tvHint,
      @NonNull PBDTextView tvPagerIndicator) {
    this.rootView = rootView;
    this.bottomActionLayout = bottomActionLayout;
    this.imagePager = imagePager;
    this.ivGiphyLabel = ivGiphyLabel;
    this.ivLoadFailed = ivLoadFailed;
    this.ivShare = ivShare;
    this.loadingProgressView = loadingProgressView;
    this.container = container;
    this.tvHint = tvHint;
    this.tvPagerIndicator = tvPagerIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only shapes the root's layout params. The
    // add below performs the attach and calls addView on parent, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_images_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run bottomActionLayout, imagePager, ivGiphyLabel, ivLoadFailed, ivShare,
    // loadingProgressView, tvHint, tvPagerIndicator. If ivShare and tvHint are both absent, the
    // message names ivShare, and tvHint is never looked up.
    missingId: {
      id = R.id.bottomActionLayout;
      RelativeLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.imagePager;
      HackyViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.ivGiphyLabel;
      PDBImageView ivGiphyLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivGiphyLabel == null) {
        break missingId;
      }

      id = R.id.ivLoadFailed;
      PDBImageView ivLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadFailed == null) {
        break missingId;
      }

      id = R.id.ivShare;
      PDBImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.loadingProgressView;
      LoadingProgressView loadingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressView == null) {
        break missingId;
      }

      // No id is set for this step, so id still holds loadingProgressView. A root that is not a
      // FrameLayout throws ClassCastException here, before the two text view lookups run.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tvHint;
      PBDTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvPagerIndicator;
      PBDTextView tvPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPagerIndicator == null) {
        break missingId;
      }

      // Reached only when all eight lookups have returned non-null views.
      return new FragmentImagesPreviewBinding((FrameLayout) rootView, bottomActionLayout,
          imagePager, ivGiphyLabel, ivLoadFailed, ivShare, loadingProgressView, container, tvHint,
          tvPagerIndicator);
    }
    // Maps the id left by the failed lookup to its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
