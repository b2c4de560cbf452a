/*
 * Binds the fragment_profile_edit_from layout, rooted at a RelativeLayout, to typed references for
 * its four required views, among them the editFrom input and the tvLengthHint label. Each inflate
 * overload inflates the layout and passes the result to bind, the single place that resolves
 * views. bind throws on the first missing ID, so construction only happens once every field has a
 * value.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentProfileEditFromBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final PBDEditTextView editFrom;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PBDTextView tvLengthHint;

  /**
   * Assigns without checks; a direct caller must supply non-null views itself, as bind does.
   */
  public FragmentProfileEditFromBinding(@NonNull RelativeLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull PBDEditTextView editFrom,
      @NonNull LoadingView loadingView, @NonNull PBDTextView tvLengthHint) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.editFrom = editFrom;
    this.loadingView = loadingView;
    this.tvLengthHint = tvLengthHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build matching layout params; the explicit addView below
    // attaches the root when requested, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_edit_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditFromBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so leaving the block by break carries that ID to the
    // error path.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.editFrom;
      PBDEditTextView editFrom = ViewBindings.findChildViewById(rootView, id);
      if (editFrom == null) {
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

      return new FragmentProfileEditFromBinding((RelativeLayout) rootView, appTopBar, editFrom,
          loadingView, tvLengthHint);
    }
    // getResourceName converts the numeric ID to its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
