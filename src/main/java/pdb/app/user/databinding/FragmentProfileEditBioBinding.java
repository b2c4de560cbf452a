/*
 * Binds the fragment_profile_edit_bio layout, whose root is a LinearLayout, to typed references
 * for four required child views. Both inflate overloads build the tree and hand it to bind, and
 * bind can also take a tree inflated elsewhere. bind throws before construction if any view is
 * absent, so an instance it returns holds no null field.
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

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentProfileEditBioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final PBDEditTextView editBio;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PBDTextView tvLengthHint;

  public FragmentProfileEditBioBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull PBDEditTextView editBio,
      @NonNull LoadingView loadingView, @NonNull PBDTextView tvLengthHint) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.editBio = editBio;
    this.loadingView = loadingView;
    this.tvLengthHint = tvLengthHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view; attachToParent true therefore requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_profile_edit_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBioBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message names the first missing view in
    // the order appTopBar, editBio, loadingView, tvLengthHint.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.editBio;
      PBDEditTextView editBio = ViewBindings.findChildViewById(rootView, id);
      if (editBio == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvLengthHint;
      PBDTextView tvLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthHint == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentProfileEditBioBinding((LinearLayout) rootView, appTopBar, editBio,
          loadingView, tvLengthHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
