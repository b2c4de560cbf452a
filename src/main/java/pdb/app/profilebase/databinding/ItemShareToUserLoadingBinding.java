/*
 * Binds the item_share_to_user_loading layout, a FrameLayout root holding one LoadingView under
 * the loadingView id. inflate creates the tree, adds it to a parent if asked, and passes the root
 * to bind. bind finds that single view or throws a NullPointerException naming the missing id.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.LoadingView;
import pdb.app.profilebase.R;

public final class ItemShareToUserLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  public ItemShareToUserLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareToUserLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareToUserLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. A null parent is fine unless attachToParent
    // is true, in which case addView below fails.
    View root = inflater.inflate(R.layout.item_share_to_user_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a failed lookup leaves the root already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemShareToUserLoadingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Another root type throws ClassCastException even
      // when loadingView was found.
      return new ItemShareToUserLoadingBinding((FrameLayout) rootView, loadingView);
    }
    // Reached only by the break above, so id is R.id.loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
