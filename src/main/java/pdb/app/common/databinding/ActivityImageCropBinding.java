/*
 * Holds typed references to the views of the image crop screen: a crop view, a loading view, and
 * cancel and confirm text views under a constraint layout root. Both inflate overloads inflate the
 * same layout and hand the root to bind. bind looks up each child by id and either returns a
 * binding whose fields are all non-null or throws an exception naming the view it could not find.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yalantis.ucrop.view.UCropView;

import pdb.app.base.wigets.LoadingTextView;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PBDTextView tvCancel;

  @NonNull
  public final LoadingTextView tvConfirm;

  /**
   * Stores each argument unchanged and checks none of them for null, so callers other than bind
   * must pass real views themselves.
   */
  public ActivityImageCropBinding(@NonNull ConstraintLayout rootView, @NonNull UCropView cropView,
      @NonNull LoadingView loadingView, @NonNull PBDTextView tvCancel,
      @NonNull LoadingTextView tvConfirm) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root is not attached to anything and the caller must add it
   * to a container or window.
   */
  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, so the add below is the only attach, and that add needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups stop at the first null, so only one missing id is ever reported. With cropView and
    // loadingView present and both text views absent, the message names tvCancel.
    missingId: {
      id = R.id.cropView;
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PBDTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LoadingTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException instead of the missing-view message below.
      return new ActivityImageCropBinding((ConstraintLayout) rootView, cropView, loadingView,
          tvCancel, tvConfirm);
    }
    // getResourceName turns the numeric id stored above into its full package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
