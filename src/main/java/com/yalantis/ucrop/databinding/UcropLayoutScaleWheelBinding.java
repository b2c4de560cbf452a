/*
 * Binds the scale-wheel layout (a RelativeLayout root with a HorizontalProgressWheelView and a
 * TextView) to typed fields. Both inflate overloads end in bind, which finds the two children by
 * id. It builds the binding only when both exist, and otherwise throws a NullPointerException
 * naming the missing id.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class UcropLayoutScaleWheelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HorizontalProgressWheelView scaleScrollWheel;

  @NonNull
  public final TextView textViewScale;

  public UcropLayoutScaleWheelBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalProgressWheelView scaleScrollWheel, @NonNull TextView textViewScale) {
    this.rootView = rootView;
    this.scaleScrollWheel = scaleScrollWheel;
    this.textViewScale = textViewScale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropLayoutScaleWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropLayoutScaleWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can derive layout params. Attaching happens in the
    // addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ucrop_layout_scale_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropLayoutScaleWheelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    // The wheel is looked up before the text, so if both are missing the error names the wheel id.
    missingId: {
      id = R.id.scale_scroll_wheel;
      HorizontalProgressWheelView scaleScrollWheel = ViewBindings.findChildViewById(rootView, id);
      if (scaleScrollWheel == null) {
        break missingId;
      }

      id = R.id.text_view_scale;
      TextView textViewScale = ViewBindings.findChildViewById(rootView, id);
      if (textViewScale == null) {
        break missingId;
      }

      // Fails with a ClassCastException unless rootView is a RelativeLayout.
      return new UcropLayoutScaleWheelBinding((RelativeLayout) rootView, scaleScrollWheel,
          textViewScale);
    }
    // Reached only through a break, with id set to the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
