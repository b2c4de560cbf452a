/*
 * Binds view_chat_active_extend, a LinearLayout root with one required child LinearLayout,
 * btnExtend. inflate produces the view tree, and bind checks that the child exists before wrapping
 * it.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.chat.R;

public final class ViewChatActiveExtendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout btnExtend;

  public ViewChatActiveExtendBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout btnExtend) {
    this.root = root;
    this.btnExtend = btnExtend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewChatActiveExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatActiveExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is the layout root. When
    // attachToParent is true, parent must be non-null because it is used directly.
    View root = inflater.inflate(R.layout.view_chat_active_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatActiveExtendBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed. The null check throws at once with
    // that ID's resource name.
    int id = R.id.btnExtend;
    LinearLayout btnExtend = ViewBindings.findChildViewById(rootView, id);
    if (btnExtend == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must itself be a LinearLayout, otherwise the cast throws ClassCastException.
    return new ViewChatActiveExtendBinding((LinearLayout) rootView, btnExtend);
  }
}
