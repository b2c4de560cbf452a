/*
 * Holds typed references to the views of the post-feed ad layout, so callers can fill them without
 * repeated lookups. A binding comes either from inflate, which inflates the layout and hands its
 * root to bind, or from bind called directly on an existing view tree. bind resolves each required
 * child by ID and fails with the missing view's resource name if any is absent. getRoot returns
 * the top ConstraintLayout.
 */
package pdb.app.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.ads.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDButton;
import pdb.app.base.wigets.PBDTextView;

public final class ItemPostFeedMaxAdBinding implements ViewBinding {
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
  public final PDBImageView ivClose;

  @NonNull
  public final PDBImageView ivIcon;

  @NonNull
  public final FrameLayout mediaView;

  /**
   * Same object as rootView, because bind casts the root view and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PBDTextView tvAdvertiser;

  @NonNull
  public final PBDTextView tvBody;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemPostFeedMaxAdBinding(@NonNull ConstraintLayout rootView, @NonNull PBDButton button,
      @NonNull Barrier barrier, @NonNull PBDTextView ivCatIcon, @NonNull PDBImageView ivClose,
      @NonNull PDBImageView ivIcon, @NonNull FrameLayout mediaView,
      @NonNull ConstraintLayout root, @NonNull PBDTextView tvAdvertiser,
      @NonNull PBDTextView tvBody, @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.barrier = barrier;
    this.ivCatIcon = ivCatIcon;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.mediaView = mediaView;
    this.root = root;
    this.tvAdvertiser = tvAdvertiser;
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
  public static ItemPostFeedMaxAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostFeedMaxAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with true, inflate would return
    // parent instead. The parent is still given so its layout params apply, and attaching happens
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_feed_max_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostFeedMaxAdBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the single error path below. id always holds the ID currently
    // being looked up, so after a break it names the first missing view in the order checked here.
    missingId: {
      id = R.id.actionToCall;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID, which is what triggers the break.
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

      id = R.id.ivClose;
      PDBImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      PDBImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.media_view;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The root is the layout itself rather than a child, so it is cast instead of looked up, and
      // a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvAdvertiser;
      PBDTextView tvAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertiser == null) {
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

      return new ItemPostFeedMaxAdBinding((ConstraintLayout) rootView, button, barrier, ivCatIcon,
          ivClose, ivIcon, mediaView, root, tvAdvertiser, tvBody, tvDesc, tvTitle);
    }
    // Example: if only tvBody is absent, the break leaves id equal to R.id.tvBody, so the message
    // ends with that ID's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
