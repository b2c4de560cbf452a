/*
 * Wraps the view_user_collection_summary layout, whose root is a FrameLayout, and exposes an icon
 * and two text children, plus the root again as summaryContainer. The inflate overloads end in
 * bind, which finds the three children by id and either builds the binding or throws, naming the
 * first one missing.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ViewUserCollectionSummaryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PDBImageView ivSummaryIcon;

  @NonNull
  public final PBDTextView tvSummarySubtitle;

  @NonNull
  public final PBDTextView tvSummaryTitle;

  // The root layout itself.
  @NonNull
  public final FrameLayout summaryContainer;

  /**
   * When built through bind, summaryContainer and rootView receive the same object.
   */
  public ViewUserCollectionSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull PDBImageView ivSummaryIcon, @NonNull PBDTextView tvSummarySubtitle,
      @NonNull PBDTextView tvSummaryTitle, @NonNull FrameLayout summaryContainer) {
    this.rootView = rootView;
    this.ivSummaryIcon = ivSummaryIcon;
    this.tvSummarySubtitle = tvSummarySubtitle;
    this.tvSummaryTitle = tvSummaryTitle;
    this.summaryContainer = summaryContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserCollectionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserCollectionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. Attaching happens below when requested, and
    // that requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_user_collection_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserCollectionSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Three lookups run in order and id is reset before each. If ivSummaryIcon exists but
    // tvSummarySubtitle does not, the break leaves id at tvSummarySubtitle, and that is the name
    // reported.
    missingId: {
      id = R.id.ivSummaryIcon;
      PDBImageView ivSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryIcon == null) {
        break missingId;
      }

      id = R.id.tvSummarySubtitle;
      PBDTextView tvSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarySubtitle == null) {
        break missingId;
      }

      id = R.id.tvSummaryTitle;
      PBDTextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      // summaryContainer needs no lookup because it is the root: findChildViewById searches the
      // children of rootView, so it would not match the root itself.
      FrameLayout summaryContainer = (FrameLayout) rootView;

      // This argument and summaryContainer are the same cast of rootView, so a root that is not a
      // FrameLayout has already thrown ClassCastException at the cast above.
      return new ViewUserCollectionSummaryBinding((FrameLayout) rootView, ivSummaryIcon,
          tvSummarySubtitle, tvSummaryTitle, summaryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
