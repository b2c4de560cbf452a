/*
 * Binds the view_community_empty_to_create layout, a LinearLayout root with a single nested
 * LinearLayout child found by ID. inflate creates the root and passes it to bind, which either
 * wraps both views or throws naming the missing ID.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.user.R;

public final class ViewCommunityEmptyToCreateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCreateBoard;

  public ViewCommunityEmptyToCreateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCreateBoard) {
    this.rootView = rootView;
    this.layoutCreateBoard = layoutCreateBoard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityEmptyToCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommunityEmptyToCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.view_community_empty_to_create, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommunityEmptyToCreateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.layoutCreateBoard;
      LinearLayout layoutCreateBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateBoard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so the layout's top element must be one.
      return new ViewCommunityEmptyToCreateBinding((LinearLayout) rootView, layoutCreateBoard);
    }
    // With a single lookup, id can only hold layoutCreateBoard here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
