/*
 * Binds the sheet_pick_collection_folder layout, whose root is a LinearLayout, to a RecyclerView,
 * a StateLayout and a title text view. inflate creates the view tree and defers to bind. bind
 * looks up the three children by id, checking rvFolders, then stateLayout, then tvTitle, and
 * throws NullPointerException for the first one that is absent.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.common.R;

/**
 * @noinspection unused
 */
public final class SheetPickCollectionFolderBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFolders;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvTitle;

  public SheetPickCollectionFolderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFolders, @NonNull StateLayout stateLayout,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.rvFolders = rvFolders;
    this.stateLayout = stateLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetPickCollectionFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetPickCollectionFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.sheet_pick_collection_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetPickCollectionFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvFolders;
      RecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SheetPickCollectionFolderBinding((LinearLayout) rootView, rvFolders, stateLayout,
          tvTitle);
    }
    // id still holds the id of the failed lookup, e.g. R.id.stateLayout if that view is missing,
    // and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
