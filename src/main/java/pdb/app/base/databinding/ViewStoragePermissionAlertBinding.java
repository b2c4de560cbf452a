/*
 * Binds a storage-permission alert whose FrameLayout root holds a content container, a content
 * text and two action texts. inflate creates the layout and delegates to bind. bind looks up the
 * four children by id in a fixed order and throws a NullPointerException with the first missing
 * id's resource name; otherwise it casts the root and builds the binding.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDTextView;

public final class ViewStoragePermissionAlertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Unlike the three texts, this child is a LinearLayout, so the generic result of
   * findChildViewById is cast to that type. A view with this id but of another type throws
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvNotNow;

  @NonNull
  public final PBDTextView tvNotifyMe;

  public ViewStoragePermissionAlertBinding(@NonNull FrameLayout rootView,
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
  public static ViewStoragePermissionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoragePermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is the layout root itself rather
    // than parent. Attachment, if wanted, is done by addView.
    View root = inflater.inflate(R.layout.view_storage_permission_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoragePermissionAlertBinding bind(@NonNull View rootView) {
    int id;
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

      // The cast happens after all four lookups succeed, so a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new ViewStoragePermissionAlertBinding((FrameLayout) rootView, contentContainer,
          tvContent, tvNotNow, tvNotifyMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
