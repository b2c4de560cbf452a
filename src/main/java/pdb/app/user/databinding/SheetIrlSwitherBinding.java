/*
 * Gives typed access to the sheet_irl_swither layout: a top bar, two image views and two text
 * views with matching off/on names, a description text, and a plain border view. inflate creates
 * the root and passes it to bind. bind resolves all seven children by ID before building the
 * binding. A missing child aborts binding with an exception that names its resource.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class SheetIrlSwitherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final PDBImageView ivOff;

  @NonNull
  public final PDBImageView ivOn;

  /**
   * Typed as plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View selectedBorder;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvOff;

  @NonNull
  public final PBDTextView tvOn;

  public SheetIrlSwitherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull PDBImageView ivOff, @NonNull PDBImageView ivOn,
      @NonNull View selectedBorder, @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvOff,
      @NonNull PBDTextView tvOn) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.ivOff = ivOff;
    this.ivOn = ivOn;
    this.selectedBorder = selectedBorder;
    this.tvDesc = tvDesc;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetIrlSwitherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetIrlSwitherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root itself; when a parent is supplied,
    // it only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.sheet_irl_swither, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetIrlSwitherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.appTopBar;
      // findChildViewById returns the match already cast to the declared type; a view with this ID
      // but another class throws ClassCastException rather than yielding null.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.ivOff;
      PDBImageView ivOff = ViewBindings.findChildViewById(rootView, id);
      if (ivOff == null) {
        break missingId;
      }

      id = R.id.ivOn;
      PDBImageView ivOn = ViewBindings.findChildViewById(rootView, id);
      if (ivOn == null) {
        break missingId;
      }

      id = R.id.selectedBorder;
      View selectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectedBorder == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvOff;
      PBDTextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      id = R.id.tvOn;
      PBDTextView tvOn = ViewBindings.findChildViewById(rootView, id);
      if (tvOn == null) {
        break missingId;
      }

      // Only reached once all seven lookups are non-null; the root must be a ConstraintLayout or
      // the cast throws.
      return new SheetIrlSwitherBinding((ConstraintLayout) rootView, appTopBar, ivOff, ivOn,
          selectedBorder, tvDesc, tvOff, tvOn);
    }
    // id holds the first failing lookup in the order appTopBar, ivOff, ivOn, selectedBorder,
    // tvDesc, tvOff, tvOn; if only tvOff is absent, that name is reported after five successful
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
