/*
 * Binds the item_recent_search_record layout: a RelativeLayout root with two ImageViews, ivHistory
 * and ivRemove, and the TextView tvRecord. inflate builds the tree and bind resolves the three
 * children by id, throwing on the first absent one, so a binding returned by bind has every field
 * set.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.search.R;

public final class ItemRecentSearchRecordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivRemove;

  /**
   * Same object as rootView; it is the cast root, not a found child.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView tvRecord;

  public ItemRecentSearchRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHistory, @NonNull ImageView ivRemove,
      @NonNull RelativeLayout rootContainer, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.ivHistory = ivHistory;
    this.ivRemove = ivRemove;
    this.rootContainer = rootContainer;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the root's layout params; addView then
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recent_search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSearchRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Order is ivHistory, ivRemove, then tvRecord; whichever is first missing is the one named in
    // the exception.
    missingId: {
      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // Taken between the lookups yet independent of them: the root cast cannot break out, only
      // throw ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      return new ItemRecentSearchRecordBinding((RelativeLayout) rootView, ivHistory, ivRemove,
          rootContainer, tvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
