/*
 * Gives typed access to the views of the item_irl_guide layout: a LinearLayout root holding an
 * animation view and two text views. Both inflate methods build the view tree and hand it to bind,
 * and a root that is already inflated can go to bind directly. bind looks up each required child
 * by id in a fixed order and throws at the first one that is absent. Every binding bind returns
 * therefore holds non-null references.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemIrlGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final PBDTextView tvAction;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemIrlGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull PBDTextView tvAction,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIrlGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIrlGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false here lets parent supply the root's layout params without attaching
    // it. The root is attached separately and only when asked. If attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_irl_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIrlGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvAction;
      PBDTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ItemIrlGuideBinding((LinearLayout) rootView, lottieView, tvAction, tvTitle);
    }
    // id still holds the failing lookup. For example, with tvAction absent the message ends with a
    // name such as package:id/tvAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
