/*
 * Binds the source sheet layout. inflate builds R.layout.fragment_sheet_source and passes its root
 * to bind, which needs both the loading container and the content text view before it constructs
 * the holder. getRoot returns the LinearLayout root.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

public final class FragmentSheetSourceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final PBDTextView tvContent;

  public FragmentSheetSourceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loadingLayout, @NonNull PBDTextView tvContent) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the root is attached only by the addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sheet_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetSourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // loadingLayout is checked first, so when both children are absent the error names
    // loadingLayout, not tvContent.
    missingId: {
      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes both lookups but then throws a ClassCastException
      // at this cast.
      return new FragmentSheetSourceBinding((LinearLayout) rootView, loadingLayout, tvContent);
    }
    // Here id holds whichever of R.id.loadingLayout or R.id.tvContent was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
