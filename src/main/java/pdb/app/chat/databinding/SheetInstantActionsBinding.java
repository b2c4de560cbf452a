/*
 * Binds sheet_instant_actions, a ConstraintLayout holding four text views: a title, a description,
 * a left action and a right action. Either inflate overload inflates the layout detached, adds it
 * to parent if asked, and passes the root to bind. bind looks up each text view by ID and returns
 * the binding, or throws naming the first ID it did not find.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class SheetInstantActionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvLeftAction;

  @NonNull
  public final PBDTextView tvRightAction;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Stores the given views as they are, with no checks. bind is the path that confirms each view
   * exists in the layout.
   */
  public SheetInstantActionsBinding(@NonNull ConstraintLayout root, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvLeftAction, @NonNull PBDTextView tvRightAction,
      @NonNull PBDTextView tvTitle) {
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvLeftAction = tvLeftAction;
    this.tvRightAction = tvRightAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SheetInstantActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetInstantActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_instant_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetInstantActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so if several views are missing, the message names tvDesc
      // before any of the others.
      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLeftAction;
      PBDTextView tvLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAction == null) {
        break missingId;
      }

      id = R.id.tvRightAction;
      PBDTextView tvRightAction = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root must be a ConstraintLayout,
      // or the cast throws.
      return new SheetInstantActionsBinding((ConstraintLayout) rootView, tvDesc, tvLeftAction,
          tvRightAction, tvTitle);
    }
    // id is still set to the last lookup attempted. For example, if the first two lookups succeed
    // and tvRightAction is missing, the message names R.id.tvRightAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
