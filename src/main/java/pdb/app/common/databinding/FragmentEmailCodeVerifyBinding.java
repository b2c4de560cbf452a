/*
 * Provides typed access to the email code verification fragment: a top bar and a verification code
 * input inside a linear layout root. Either inflate overload inflates the layout and calls bind.
 * bind looks both views up by id and builds the binding, or throws with the resource name of the
 * first view it could not find.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.VerificationCodeInput;
import pdb.app.common.R;

public final class FragmentEmailCodeVerifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final VerificationCodeInput verificationCodeInput;

  /**
   * Copies the three references into final fields without validating them. bind is the path that
   * rules out nulls.
   */
  public FragmentEmailCodeVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull VerificationCodeInput verificationCodeInput) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.verificationCodeInput = verificationCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailCodeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailCodeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent affects only the root's layout params. The
    // add below does the attach and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_code_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailCodeVerifyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run appTopBar then verificationCodeInput. The first null ends the block, so the
    // exception reports only that one id.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.verificationCodeInput;
      VerificationCodeInput verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, the cast throws ClassCastException instead of the
      // missing-view message.
      return new FragmentEmailCodeVerifyBinding((LinearLayout) rootView, appTopBar,
          verificationCodeInput);
    }
    // Resolves the id left by the failed lookup to its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
