/*
 * Binds the view_audio_permission_alert layout: a LinearLayout container, a content text view, and
 * two text views used as the dismiss and notify choices. inflate builds the layout and passes its
 * root to bind. bind requires all four IDs and a FrameLayout root. The shape matches the camera
 * permission alert binding exactly; only the inflated layout resource differs, so callers can
 * handle the two in the same way.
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

public final class ViewAudioPermissionAlertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvNotNow;

  @NonNull
  public final PBDTextView tvNotifyMe;

  public ViewAudioPermissionAlertBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull PBDTextView tvContent,
      @NonNull PBDTextView tvNotNow, @NonNull PBDTextView tvNotifyMe) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.tvContent = tvContent;
    this.tvNotNow = tvNotNow;
    this.tvNotifyMe = tvNotifyMe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioPermissionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root without parent layout params; the caller is
    // responsible for adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioPermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when attachToParent is true the root is added through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_audio_permission_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioPermissionAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.contentContainer;
      // The IDs are checked in the order contentContainer, tvContent, tvNotNow, tvNotifyMe, and a
      // missing one ends the block at once, so only the first gap is ever reported.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      PBDTextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tvNotifyMe;
      PBDTextView tvNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyMe == null) {
        break missingId;
      }

      // Any non-FrameLayout root fails this cast only after every child was found.
      return new ViewAudioPermissionAlertBinding((FrameLayout) rootView, contentContainer,
          tvContent, tvNotNow, tvNotifyMe);
    }
    // id was set just before the failed lookup, so the message names that view, e.g. a name ending
    // in id/tvNotNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
