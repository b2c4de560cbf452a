/*
 * Binds item_option_dropdown_with_arrow: a LinearLayout root with an arrow image and a text. bind
 * resolves ivArrow, then tvText, by ID and throws on the first missing one, naming its resource.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;

public final class ItemOptionDropdownWithArrowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final PBDTextView tvText;

  public ItemOptionDropdownWithArrowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull PBDTextView tvText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionDropdownWithArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionDropdownWithArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent provides layout params only. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_option_dropdown_with_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionDropdownWithArrowBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, a layout lacking tvText leaves id at R.id.tvText
    // when the block is exited.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvText;
      PBDTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // ivArrow is typed as a plain ImageView, so any ImageView subclass in the layout satisfies
      // the lookup.
      return new ItemOptionDropdownWithArrowBinding((LinearLayout) rootView, ivArrow, tvText);
    }
    // This is reached only via a break, and the resource name of id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
