/*
 * Binds item_loading_with_text: a LinearLayout root that also serves as contentLayout, holding a
 * loading view and a loading text. bind casts the root first, then looks up loadingView and
 * tvLoading by ID, and throws on the first one missing.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDTextView;

public final class ItemLoadingWithTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PBDTextView tvLoading;

  public ItemLoadingWithTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LoadingView loadingView,
      @NonNull PBDTextView tvLoading) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and parent, when given, supplies layout params. parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_loading_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingWithTextBinding bind(@NonNull View rootView) {
    // id records the lookup in progress for the error message after a break.
    int id;
    missingId: {
      // contentLayout is the root itself, so rootView and contentLayout end up the same object.
      // Because the cast comes before any lookup, a wrong root type fails with ClassCastException
      // before any missing-view check.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      PBDTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new ItemLoadingWithTextBinding((LinearLayout) rootView, contentLayout, loadingView,
          tvLoading);
    }
    // This is reached only by a break. For example, if loadingView is found but tvLoading is not,
    // id is R.id.tvLoading and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
