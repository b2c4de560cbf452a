/*
 * Exposes the parts of an add-analysis prompt: an inner background frame, a container layout, and
 * title and content labels, all under a FrameLayout root. inflate either leaves the root detached
 * or adds it to the given parent, and then hands it to bind. bind resolves each child by ID in a
 * fixed order and throws at the first missing one, naming it.
 */
package pdb.app.profilebase.databinding;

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
import pdb.app.profilebase.R;

public final class ViewAddNewAnalysisBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final LinearLayout layoutNewAnalysis;

  @NonNull
  public final PBDTextView tvAddContent;

  @NonNull
  public final PBDTextView tvAddTitle;

  public ViewAddNewAnalysisBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bg,
      @NonNull LinearLayout layoutNewAnalysis, @NonNull PBDTextView tvAddContent,
      @NonNull PBDTextView tvAddTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.layoutNewAnalysis = layoutNewAnalysis;
    this.tvAddContent = tvAddContent;
    this.tvAddTitle = tvAddTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddNewAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddNewAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only supplies layout params. The explicit addView below does
    // the attaching, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.view_add_new_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddNewAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order bg, layoutNewAnalysis, tvAddContent, tvAddTitle. The first
    // null result breaks out with id still set to the missing ID.
    missingId: {
      id = R.id.bg;
      // bg and the root are both FrameLayouts, but the search covers only rootView's descendants,
      // so the root itself is never returned for R.id.bg.
      FrameLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.layoutNewAnalysis;
      LinearLayout layoutNewAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewAnalysis == null) {
        break missingId;
      }

      id = R.id.tvAddContent;
      PBDTextView tvAddContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContent == null) {
        break missingId;
      }

      id = R.id.tvAddTitle;
      PBDTextView tvAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTitle == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so the layout's top element must be one.
      return new ViewAddNewAnalysisBinding((FrameLayout) rootView, bg, layoutNewAnalysis,
          tvAddContent, tvAddTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
