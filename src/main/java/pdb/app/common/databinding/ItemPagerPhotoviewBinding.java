/*
 * Holds the views of one photo pager page from R.layout.item_pager_photoview: a PhotoView, a
 * FingerDragHelper, a LoadingView and a SubsamplingScaleImageViewDragClose inside a FrameLayout
 * root. inflate creates the tree, and bind resolves the four children by id in declaration order
 * before building the holder. Callers get either all four views or an exception naming the first
 * missing id.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.LoadingView;
import pdb.app.common.R;
import pdb.app.common.images.base.FingerDragHelper;
import pdb.app.common.images.base.SubsamplingScaleImageViewDragClose;
import pdb.app.common.images.base.photoview.PhotoView;

public final class ItemPagerPhotoviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PhotoView animView;

  @NonNull
  public final FingerDragHelper fingerDragHelper;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final SubsamplingScaleImageViewDragClose staticView;

  public ItemPagerPhotoviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView animView,
      @NonNull FingerDragHelper fingerDragHelper, @NonNull LoadingView loadingView,
      @NonNull SubsamplingScaleImageViewDragClose staticView) {
    this.rootView = rootView;
    this.animView = animView;
    this.fingerDragHelper = fingerDragHelper;
    this.loadingView = loadingView;
    this.staticView = staticView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pager_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerPhotoviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The layout ids anim_view and static_view use underscores while the fields use camel case,
      // so searching the layout by field name won't find them.
      id = R.id.anim_view;
      PhotoView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.fingerDragHelper;
      FingerDragHelper fingerDragHelper = ViewBindings.findChildViewById(rootView, id);
      if (fingerDragHelper == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.static_view;
      SubsamplingScaleImageViewDragClose staticView = ViewBindings.findChildViewById(rootView, id);
      if (staticView == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of the wrong type is reported by a
      // ClassCastException, not by the missing-id message.
      return new ItemPagerPhotoviewBinding((FrameLayout) rootView, animView, fingerDragHelper,
          loadingView, staticView);
    }
    // If anim_view exists but fingerDragHelper does not, id is R.id.fingerDragHelper here and the
    // message ends with id/fingerDragHelper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
