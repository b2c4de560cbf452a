/*
 * Gives typed access to the item_moment_removed layout, a LinearLayout root with two text views.
 * The inflate overloads create the tree and pass it to bind. bind resolves the children by id and
 * either returns a fully populated binding or throws for the first id it cannot find.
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

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemMomentRemovedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvResourceRemoved;

  public ItemMomentRemovedBinding(@NonNull LinearLayout rootView, @NonNull PBDTextView tvContent,
      @NonNull PBDTextView tvResourceRemoved) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvResourceRemoved = tvResourceRemoved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentRemovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentRemovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent without being attached. It is attached afterwards
    // only if attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_moment_removed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentRemovedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvResourceRemoved;
      PBDTextView tvResourceRemoved = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceRemoved == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeeded. The cast requires the inflated root
      // to be a LinearLayout.
      return new ItemMomentRemovedBinding((LinearLayout) rootView, tvContent, tvResourceRemoved);
    }
    // For example, with tvContent present and tvResourceRemoved absent, id holds
    // R.id.tvResourceRemoved, and the message ends with a name like package:id/tvResourceRemoved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
