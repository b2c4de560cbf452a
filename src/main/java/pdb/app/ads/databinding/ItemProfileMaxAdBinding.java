/*
 * Holds typed references to the views of the profile ad layout, which differs from the post-feed
 * ad by its shaped icon and rating views. inflate inflates the layout and passes its root to bind,
 * or bind can be called on an existing view tree. bind looks up each required child by ID and
 * throws, naming the absent view, if one is missing. getRoot returns the top ConstraintLayout.
 */
package pdb.app.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pdb.app.ads.R;
import pdb.app.base.wigets.PBDButton;
import pdb.app.base.wigets.PBDTextView;

public final class ItemProfileMaxAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to the child whose ID is actionToCall, not to an ID named button.
   */
  @NonNull
  public final PBDButton button;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PBDTextView ivCatIcon;

  @NonNull
  public final ShapeableImageView ivIcon;

  /**
   * Same object as rootView, because bind casts the root view and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Looked up under the ID rating_bar.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final FrameLayout ratingGroup;

  @NonNull
  public final PBDTextView tvBody;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemProfileMaxAdBinding(@NonNull ConstraintLayout rootView, @NonNull PBDButton button,
      @NonNull Barrier barrier, @NonNull PBDTextView ivCatIcon, @NonNull ShapeableImageView ivIcon,
      @NonNull ConstraintLayout root, @NonNull RatingBar ratingBar,
      @NonNull FrameLayout ratingGroup, @NonNull PBDTextView tvBody, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.barrier = barrier;
    this.ivCatIcon = ivCatIcon;
    this.ivIcon = ivIcon;
    this.root = root;
    this.ratingBar = ratingBar;
    this.ratingGroup = ratingGroup;
    this.tvBody = tvBody;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMaxAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMaxAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than parent, while parent still
    // supplies layout params. A true attachToParent therefore requires a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.item_profile_max_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMaxAdBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share one exit: a null result breaks out with id still set to the ID being
    // sought, so the error names the first missing view in the order checked.
    missingId: {
      id = R.id.actionToCall;
      PBDButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivCatIcon;
      PBDTextView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root view is the layout itself, so it is cast rather than searched for, and a
      // different root type throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingGroup;
      FrameLayout ratingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingGroup == null) {
        break missingId;
      }

      id = R.id.tvBody;
      PBDTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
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

      return new ItemProfileMaxAdBinding((ConstraintLayout) rootView, button, barrier, ivCatIcon,
          ivIcon, root, ratingBar, ratingGroup, tvBody, tvDesc, tvTitle);
    }
    // Example: if the view with ID ratingGroup is absent, id equals R.id.ratingGroup here, so the
    // message reports that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
