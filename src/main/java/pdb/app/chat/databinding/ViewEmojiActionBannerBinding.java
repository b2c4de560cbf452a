/*
 * Gives code direct handles to a banner on a ConstraintLayout root that holds a barrier,
 * background and divider views and six text views. Both inflate overloads build the view tree from
 * the banner layout and then call bind. bind resolves each child ID in order, casts the root, and
 * throws a NullPointerException naming the first missing ID. getRoot returns the root already
 * typed as ConstraintLayout, so callers need no cast.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ViewEmojiActionBannerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to it; a root of any other class
   * makes bind fail with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bg;

  @NonNull
  public final View divider;

  @NonNull
  public final PBDTextView tvAction;

  @NonNull
  public final PBDTextView tvEmoji;

  @NonNull
  public final PBDTextView tvNegetiveAction;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTip;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewEmojiActionBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View bg, @NonNull View divider,
      @NonNull PBDTextView tvAction, @NonNull PBDTextView tvEmoji,
      @NonNull PBDTextView tvNegetiveAction, @NonNull PBDTextView tvSubtitle,
      @NonNull PBDTextView tvTip, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bg = bg;
    this.divider = divider;
    this.tvAction = tvAction;
    this.tvEmoji = tvEmoji;
    this.tvNegetiveAction = tvNegetiveAction;
    this.tvSubtitle = tvSubtitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiActionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the layout root's own layout parameters are not
    // turned into LayoutParams, since there is no parent to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmojiActionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot stays false so that the returned view is the layout root itself, and attaching
    // happens separately below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_emoji_action_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView call, so if a required child is missing, the root is already in
    // the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ViewEmojiActionBannerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the missing view. For
    // example, it is R.id.divider when barrier and bg were found but divider was not.
    int id;
    missingId: {
      id = R.id.barrier;
      // A Barrier is a ConstraintLayout helper view, so it is found by ID like any other child.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvAction;
      PBDTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      PBDTextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvNegetiveAction;
      PBDTextView tvNegetiveAction = ViewBindings.findChildViewById(rootView, id);
      if (tvNegetiveAction == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      PBDTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTip;
      PBDTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all nine children were found, so a missing
      // child is reported ahead of a wrong root type.
      return new ViewEmojiActionBannerBinding((ConstraintLayout) rootView, barrier, bg, divider,
          tvAction, tvEmoji, tvNegetiveAction, tvSubtitle, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
