/*
 * Gives typed access to the manage-account screen of fragment_manage_account: its top bar, a
 * loading overlay, three ActionCell rows, a ComposeView and a delete-account text view. inflate
 * creates the tree and passes it to bind. bind resolves the seven children one by one and either
 * returns a fully populated binding or throws naming the first id it could not find. The binding
 * keeps no state beyond these final references.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentManageAccountBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final ActionCell settingAccountEmail;

  @NonNull
  public final ActionCell settingConnectGoogleAccount;

  @NonNull
  public final ActionCell settingUserId;

  /**
   * switchPDBClassic is a ComposeView, so its content comes from Compose code set on it elsewhere
   * rather than from the XML layout.
   */
  @NonNull
  public final ComposeView switchPDBClassic;

  @NonNull
  public final PBDTextView tvDeleteAccount;

  public FragmentManageAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull FrameLayout layoutLoading,
      @NonNull ActionCell settingAccountEmail, @NonNull ActionCell settingConnectGoogleAccount,
      @NonNull ActionCell settingUserId, @NonNull ComposeView switchPDBClassic,
      @NonNull PBDTextView tvDeleteAccount) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.layoutLoading = layoutLoading;
    this.settingAccountEmail = settingAccountEmail;
    this.settingConnectGoogleAccount = settingConnectGoogleAccount;
    this.settingUserId = settingUserId;
    this.switchPDBClassic = switchPDBClassic;
    this.tvDeleteAccount = tvDeleteAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps to the code after this block, which reports the id last assigned; a
    // successful run never leaves the block except through the return.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Snake-case ids such as setting_account_email map to camel-case fields such as
      // settingAccountEmail; the field name and the id name differ only in that form.
      id = R.id.setting_account_email;
      ActionCell settingAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (settingAccountEmail == null) {
        break missingId;
      }

      id = R.id.setting_connect_google_account;
      ActionCell settingConnectGoogleAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingConnectGoogleAccount == null) {
        break missingId;
      }

      id = R.id.settingUserId;
      ActionCell settingUserId = ViewBindings.findChildViewById(rootView, id);
      if (settingUserId == null) {
        break missingId;
      }

      id = R.id.switchPDBClassic;
      ComposeView switchPDBClassic = ViewBindings.findChildViewById(rootView, id);
      if (switchPDBClassic == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccount;
      PBDTextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentManageAccountBinding((RelativeLayout) rootView, appTopBar, layoutLoading,
          settingAccountEmail, settingConnectGoogleAccount, settingUserId, switchPDBClassic,
          tvDeleteAccount);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
