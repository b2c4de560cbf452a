/*
 * Gives typed, final access to the views of the fragment_ai_friend_info_edit layout, whose root
 * must be a RelativeLayout. The inflate overloads inflate that layout and pass its root to bind.
 * bind looks up each required child by id in turn and throws, naming the first one that is absent,
 * so a binding is only ever built with every view present.
 */
package pdb.app.fundation.databinding;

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
import pdb.app.fundation.R;

public final class FragmentAiFriendInfoEditBinding implements ViewBinding {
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
   * Assigns the views without any checks; bind supplies them only after every lookup has
   * succeeded.
   */
  public FragmentAiFriendInfoEditBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentAiFriendInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiFriendInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, then adds the root by
    // hand, so bind receives the layout root; parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_ai_friend_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiFriendInfoEditBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, the break leaves id holding the failed lookup's id and skips the return, so
    // control reaches the throw below.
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

      // The cast to RelativeLayout runs only after all lookups pass, so a layout that is missing a
      // view reports that before a wrong root type could raise ClassCastException.
      return new FragmentAiFriendInfoEditBinding((RelativeLayout) rootView, appTopBar, editUsername,
          inputLayout, loadingView, tvChoose, tvLengthHint, tvLetterLimit, tvTypeLimit);
    }
    // For example, with editUsername absent, appTopBar is found, id becomes R.id.editUsername, and
    // that id's full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
