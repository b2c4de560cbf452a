/*
 * Holds the root of the history divider item, a LinearLayout with no bound children. Only
 * inflation and access to that root are offered.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.inbox.R;

public final class ItemInboxHistoryDividerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemInboxHistoryDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxHistoryDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved against any container. The
    // caller must add getRoot() to a parent before it can show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxHistoryDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inbox_history_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxHistoryDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check. A root that is not a LinearLayout still
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemInboxHistoryDividerBinding((LinearLayout) rootView);
  }
}
