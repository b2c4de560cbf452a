/*
 * Gives typed access to the fragment_user_education layout: a top bar, a background view and three
 * ActionCell rows for degree, graduation and institution. inflate creates the tree and passes it
 * to bind. bind finds each child by id in declaration order and builds the binding only when all
 * five are present. The first missing child stops the search and is reported by its resource name.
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

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.user.R;

public final class FragmentUserEducationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final View bgBackImg;

  @NonNull
  public final ActionCell degreeAction;

  @NonNull
  public final ActionCell graduationAction;

  @NonNull
  public final ActionCell institutionAction;

  public FragmentUserEducationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull View bgBackImg, @NonNull ActionCell degreeAction,
      @NonNull ActionCell graduationAction, @NonNull ActionCell institutionAction) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bgBackImg = bgBackImg;
    this.degreeAction = degreeAction;
    this.graduationAction = graduationAction;
    this.institutionAction = institutionAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated view itself rather than the parent,
    // and bind relies on this for its cast. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserEducationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still set to the one just searched. For
    // example, a missing graduationAction skips the institutionAction lookup, and the error names
    // graduationAction.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bgBackImg;
      View bgBackImg = ViewBindings.findChildViewById(rootView, id);
      if (bgBackImg == null) {
        break missingId;
      }

      id = R.id.degreeAction;
      ActionCell degreeAction = ViewBindings.findChildViewById(rootView, id);
      if (degreeAction == null) {
        break missingId;
      }

      id = R.id.graduationAction;
      ActionCell graduationAction = ViewBindings.findChildViewById(rootView, id);
      if (graduationAction == null) {
        break missingId;
      }

      id = R.id.institutionAction;
      ActionCell institutionAction = ViewBindings.findChildViewById(rootView, id);
      if (institutionAction == null) {
        break missingId;
      }

      return new FragmentUserEducationBinding((ConstraintLayout) rootView, appTopBar, bgBackImg,
          degreeAction, graduationAction, institutionAction);
    }
    // Reached only after a break; the id is shown by its resource name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
