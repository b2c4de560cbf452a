/*
 * Binds the view_app_alert layout: a title and a content text view, a LinearLayout for action
 * buttons, and a content root of the blur-effect LinearLayout type. inflate builds the hierarchy
 * and passes its root to bind. bind checks the four IDs in order and throws on the first one
 * absent. A returned instance holds non-null references, with the root typed as FrameLayout.
 * Callers fill the views and add actions to actionsLayout.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.view.BackdropVisualEffectLinearLayout;

public final class ViewAppAlertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final BackdropVisualEffectLinearLayout contentRoot;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewAppAlertBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionsLayout,
      @NonNull BackdropVisualEffectLinearLayout contentRoot, @NonNull PBDTextView tvContent,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.contentRoot = contentRoot;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the view joins parent through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_app_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      // The same contentRoot ID names a ConstraintLayout in the toast layout; here the assignment
      // casts to BackdropVisualEffectLinearLayout, so a view of another type under this ID throws
      // ClassCastException rather than reaching the missing-ID path.
      BackdropVisualEffectLinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups have passed at this point; the cast to FrameLayout is the last check and
      // fails with ClassCastException for any other root type.
      return new ViewAppAlertBinding((FrameLayout) rootView, actionsLayout, contentRoot, tvContent,
          tvTitle);
    }
    // Only the break path gets here, so id is the first missing ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
