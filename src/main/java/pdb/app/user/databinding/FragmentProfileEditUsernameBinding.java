/*
 * Binds the fragment_profile_edit_username layout, rooted at a RelativeLayout, to typed references
 * for eight required views: the username input, its FrameLayout container, a loading view, a top
 * bar and four text views. inflate builds the tree and defers to bind. bind resolves the views one
 * by one and either returns a fully populated instance or throws, naming the first view it could
 * not find.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentProfileEditUsernameBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final PBDEditTextView editUsername;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PBDTextView tvChoose;

  @NonNull
  public final PBDTextView tvLengthHint;

  @NonNull
  public final PBDTextView tvLetterLimit;

  @NonNull
  public final PBDTextView tvTypeLimit;

  /**
   * Takes the views in the same order bind resolves them; no argument is checked here.
   */
  public FragmentProfileEditUsernameBinding(@NonNull RelativeLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull PBDEditTextView editUsername,
      @NonNull FrameLayout inputLayout, @NonNull LoadingView loadingView,
      @NonNull PBDTextView tvChoose, @NonNull PBDTextView tvLengthHint,
      @NonNull PBDTextView tvLetterLimit, @NonNull PBDTextView tvTypeLimit) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.editUsername = editUsername;
    this.inputLayout = inputLayout;
    this.loadingView = loadingView;
    this.tvChoose = tvChoose;
    this.tvLengthHint = tvLengthHint;
    this.tvLetterLimit = tvLetterLimit;
    this.tvTypeLimit = tvTypeLimit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at the inflater, so the add is done explicitly below; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_edit_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditUsernameBinding bind(@NonNull View rootView) {
    int id;
    // When several views are missing, only the first in the order appTopBar, editUsername,
    // inputLayout, loadingView, tvChoose, tvLengthHint, tvLetterLimit, tvTypeLimit is reported,
    // because the first break skips the rest.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.editUsername;
      PBDEditTextView editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      // The result type is inferred from the variable, so a view carrying this ID but of another
      // class raises ClassCastException at this assignment instead of reaching the null check.
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      PBDTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvLengthHint;
      PBDTextView tvLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthHint == null) {
        break missingId;
      }

      id = R.id.tvLetterLimit;
      PBDTextView tvLetterLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterLimit == null) {
        break missingId;
      }

      id = R.id.tvTypeLimit;
      PBDTextView tvTypeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLimit == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout.
      return new FragmentProfileEditUsernameBinding((RelativeLayout) rootView, appTopBar,
          editUsername, inputLayout, loadingView, tvChoose, tvLengthHint, tvLetterLimit,
          tvTypeLimit);
    }
    // id still holds the ID of the lookup that failed; its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
