/*
 * Binds the fragment_search_result_top layout, a FrameLayout root around the RecyclerView
 * rvTopResults. Both inflate overloads end in bind, which finds the list once and stores it with
 * the root so callers use fields.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.search.R;

public final class FragmentSearchResultTopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTopResults;

  /**
   * Always the same FrameLayout instance as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootContainer;

  public FragmentSearchResultTopBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTopResults, @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rvTopResults = rvTopResults;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attachment is done by
    // addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_result_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block gives a single failure exit: a null lookup breaks out, and the code after
    // the block reports the id last assigned.
    missingId: {
      id = R.id.rvTopResults;
      RecyclerView rvTopResults = ViewBindings.findChildViewById(rootView, id);
      if (rvTopResults == null) {
        break missingId;
      }

      FrameLayout rootContainer = (FrameLayout) rootView;

      return new FragmentSearchResultTopBinding((FrameLayout) rootView, rvTopResults,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
