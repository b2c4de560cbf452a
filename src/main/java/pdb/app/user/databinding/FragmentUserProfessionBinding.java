/*
 * Binds the fragment_user_profession layout: a ConstraintLayout root holding a top bar, a
 * background view and two ActionCell rows for company and job. Inflation runs through bind, which
 * resolves the four children in a fixed order and either returns a complete binding or throws,
 * naming the first missing id. Callers read the public final fields; the binding only keeps
 * references and never changes them.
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

public final class FragmentUserProfessionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppTopBar appTopBar;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View bgBackImg;

  @NonNull
  public final ActionCell companyAction;

  @NonNull
  public final ActionCell jobAction;

  public FragmentUserProfessionBinding(@NonNull ConstraintLayout root,
      @NonNull AppTopBar appTopBar, @NonNull View bgBackImg, @NonNull ActionCell companyAction,
      @NonNull ActionCell jobAction) {
    this.root = root;
    this.appTopBar = appTopBar;
    this.bgBackImg = bgBackImg;
    this.companyAction = companyAction;
    this.jobAction = jobAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserProfessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. The addView below does
    // the attaching and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_user_profession, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfessionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    // Order matters for the error: if both companyAction and jobAction are missing, id holds
    // companyAction when the break fires, so only that name is reported.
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

      id = R.id.companyAction;
      ActionCell companyAction = ViewBindings.findChildViewById(rootView, id);
      if (companyAction == null) {
        break missingId;
      }

      id = R.id.jobAction;
      ActionCell jobAction = ViewBindings.findChildViewById(rootView, id);
      if (jobAction == null) {
        break missingId;
      }

      return new FragmentUserProfessionBinding((ConstraintLayout) rootView, appTopBar, bgBackImg,
          companyAction, jobAction);
    }
    // getResourceName turns the int id into a "package:type/entry" string, so the message ends in
    // id/ plus the view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
