/*
 * Binds the filter-tab item layout: a FrameLayout root with a FilterTabBgView background and a
 * PBDTextView label. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds bg, then tvName, by ID and builds the binding only when both exist.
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

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.board.explore.FilterTabBgView;

public final class ItemFilterTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FilterTabBgView bg;

  @NonNull
  public final PBDTextView tvName;

  public ItemFilterTabBinding(@NonNull FrameLayout root, @NonNull FilterTabBgView bg,
      @NonNull PBDTextView tvName) {
    this.root = root;
    this.bg = bg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFilterTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params still come from parent. The addView below
    // attaches the view when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_filter_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.bg;
      FilterTabBgView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a FrameLayout for the cast to
      // succeed.
      return new ItemFilterTabBinding((FrameLayout) rootView, bg, tvName);
    }
    // id holds R.id.bg when the background is missing, and R.id.tvName otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
