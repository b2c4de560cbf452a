/*
 * Gives a typed reference to the one RecyclerView in the sheet_degree_level layout, under a
 * FrameLayout root. inflate builds the tree and passes it to bind. bind finds the list by id and
 * either returns the binding or throws naming the missing id.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.user.R;

public final class SheetDegreeLevelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvLevel;

  /**
   * Stores both views as given with no check. Only bind verifies that rvLevel exists.
   */
  public SheetDegreeLevelBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvLevel) {
    this.rootView = rootView;
    this.rvLevel = rvLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDegreeLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDegreeLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and attaches by hand only when asked. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.sheet_degree_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDegreeLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the only id this block can report is rvLevel.
    missingId: {
      id = R.id.rvLevel;
      RecyclerView rvLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvLevel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new SheetDegreeLevelBinding((FrameLayout) rootView, rvLevel);
    }
    // Converts the id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
