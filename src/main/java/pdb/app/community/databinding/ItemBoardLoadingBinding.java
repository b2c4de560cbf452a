/*
 * Binds the item_board_loading layout, a FrameLayout root with a single required LoadingView
 * child. The inflate overloads optionally attach the root to a parent and pass it to bind, which
 * builds the binding only if that child is found.
 */
package pdb.app.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.LoadingView;
import pdb.app.community.R;

public final class ItemBoardLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  public ItemBoardLoadingBinding(@NonNull FrameLayout rootView,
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
  public static ItemBoardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the next lines attach it to the
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_board_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardLoadingBinding bind(@NonNull View rootView) {
    // With one required child no labeled block is needed; a failed lookup throws directly with the
    // resource name of loadingView.
    int id = R.id.loadingView;
    LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
    if (loadingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemBoardLoadingBinding((FrameLayout) rootView, loadingView);
  }
}
