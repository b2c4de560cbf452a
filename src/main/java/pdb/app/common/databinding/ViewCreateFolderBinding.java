/*
 * Binds the view_create_folder layout, whose LinearLayout root is exposed both as rootView and as
 * container, plus one text view found by id. inflate builds the tree and passes its root to bind,
 * which throws if the text view is missing.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

/**
 * @noinspection unused
 */
public final class ViewCreateFolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the very same LinearLayout as rootView, because bind passes the one root object for
   * both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PBDTextView tvDesc;

  public ViewCreateFolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull PBDTextView tvDesc) {
    this.rootView = rootView;
    this.container = container;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_create_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateFolderBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of another type fails with ClassCastException
    // before tvDesc is checked.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ViewCreateFolderBinding((LinearLayout) rootView, container, tvDesc);
    }
    // Only reached when tvDesc is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
