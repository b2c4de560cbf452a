/*
 * Keeps typed references to the notification alert layout's root frame, its content container and
 * its three text views. Both inflate overloads create the layout and pass its root to bind, which
 * can also be called directly on a view that is already inflated. bind looks up each required
 * child under the root and builds the holder only once all four are found. If any is missing it
 * throws an exception naming that id, so a returned instance has every field set.
 */
package pdb.app.notification.databinding;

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
import pdb.app.notification.R;

public final class ViewNotificationAlertBinding implements ViewBinding {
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

  public ViewNotificationAlertBinding(@NonNull FrameLayout rootView,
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
  public static ViewNotificationAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // happens in the next step, so one path serves both flag values. When attachToParent is true,
    // parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.view_notification_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationAlertBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the first child
    // that was not found.
    missingId: {
      id = R.id.contentContainer;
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

      // The cast requires the layout's top-level element to be a FrameLayout. A root of another
      // type passed to bind fails here with ClassCastException.
      return new ViewNotificationAlertBinding((FrameLayout) rootView, contentContainer, tvContent,
          tvNotNow, tvNotifyMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
