/*
 * Wraps the inflated rotate-wheel layout (a RelativeLayout root holding a
 * HorizontalProgressWheelView, a TextView and two FrameLayouts) in one object with typed, non-null
 * fields. Both inflate overloads end in bind, and callers may also pass an already inflated root
 * to bind directly. bind looks up each child by id and calls the constructor only when all four
 * are found, so a constructed binding never holds a missing view.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class UcropLayoutRotateWheelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HorizontalProgressWheelView rotateScrollWheel;

  @NonNull
  public final TextView textViewRotate;

  @NonNull
  public final FrameLayout wrapperResetRotate;

  @NonNull
  public final FrameLayout wrapperRotateByAngle;

  public UcropLayoutRotateWheelBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalProgressWheelView rotateScrollWheel, @NonNull TextView textViewRotate,
      @NonNull FrameLayout wrapperResetRotate, @NonNull FrameLayout wrapperRotateByAngle) {
    this.rootView = rootView;
    this.rotateScrollWheel = rotateScrollWheel;
    this.textViewRotate = textViewRotate;
    this.wrapperResetRotate = wrapperResetRotate;
    this.wrapperRotateByAngle = wrapperRotateByAngle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropLayoutRotateWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropLayoutRotateWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view. The addView below then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ucrop_layout_rotate_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropLayoutRotateWheelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view. Lookups run in
    // the order wheel, text, reset wrapper, angle wrapper, so only the first missing view in that
    // order is reported.
    missingId: {
      id = R.id.rotate_scroll_wheel;
      HorizontalProgressWheelView rotateScrollWheel = ViewBindings.findChildViewById(rootView, id);
      if (rotateScrollWheel == null) {
        break missingId;
      }

      id = R.id.text_view_rotate;
      TextView textViewRotate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRotate == null) {
        break missingId;
      }

      id = R.id.wrapper_reset_rotate;
      FrameLayout wrapperResetRotate = ViewBindings.findChildViewById(rootView, id);
      if (wrapperResetRotate == null) {
        break missingId;
      }

      id = R.id.wrapper_rotate_by_angle;
      FrameLayout wrapperRotateByAngle = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRotateByAngle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other view type
      // fails here with a ClassCastException.
      return new UcropLayoutRotateWheelBinding((RelativeLayout) rootView, rotateScrollWheel,
          textViewRotate, wrapperResetRotate, wrapperRotateByAngle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
