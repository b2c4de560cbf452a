/*
 * Wraps the item_loading_older_more layout and exposes its root LinearLayout, a loading indicator
 * and two text views as final fields. Both inflate overloads lead into bind. bind looks up each
 * child by ID and either builds the binding or throws with the name of the first ID it could not
 * find.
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

import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ItemLoadingOlderMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * This is the same object as root. bind gets it by casting rootView itself rather than searching
   * for a child, so no lookup can fail for it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PBDTextView tvLoadAction;

  @NonNull
  public final PBDTextView tvLoading;

  public ItemLoadingOlderMoreBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootLayout, @NonNull LoadingView loadingView,
      @NonNull PBDTextView tvLoadAction, @NonNull PBDTextView tvLoading) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
    this.tvLoadAction = tvLoadAction;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLoadingOlderMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingOlderMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies the layout params, but the call
    // returns the layout's own root instead of parent. The view is then added by hand only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_loading_older_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingOlderMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout rootLayout = (LinearLayout) rootView;

      // id is assigned before each lookup, so after a break it still holds the ID whose view was
      // not found.
      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvLoadAction;
      PBDTextView tvLoadAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadAction == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      PBDTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new ItemLoadingOlderMoreBinding((LinearLayout) rootView, rootLayout, loadingView,
          tvLoadAction, tvLoading);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
