package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

/**
 * A view binding class for the fragment_balance_setting.xml layout.
 * This class provides direct access to views defined in the layout.
 */
public final class FragmentBalanceSettingBinding implements ViewBinding {
  /**
   * The LinearLayout root view instance
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The 'appTopBar' view instance
   */
  @NonNull
  public final AppTopBar appTopBar;

  /**
   * The 'balanceAction' view instance
   */
  @NonNull
  public final ActionCell balanceAction;

  /**
   * The 'transactionAction' view instance
   */
  @NonNull
  public final ActionCell transactionAction;

  /**
   * The 'tvRecharge' view instance
   */
  @NonNull
  public final PBDTextView tvRecharge;

  /**
   * Stores the four child views and the root exactly as passed.
   */
  public FragmentBalanceSettingBinding(@NonNull LinearLayout root, @NonNull AppTopBar appTopBar,
      @NonNull ActionCell balanceAction, @NonNull ActionCell transactionAction,
      @NonNull PBDTextView tvRecharge) {
    this.root = root;
    this.appTopBar = appTopBar;
    this.balanceAction = balanceAction;
    this.transactionAction = transactionAction;
    this.tvRecharge = tvRecharge;
  }

  /**
   * Returns the root LinearLayout given to the constructor.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates and attaches a new instance of the FragmentBalanceSettingBinding.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param container The parent ViewGroup where this view should be attached.
   * @param attachToRoot True if the inflated view should be attached to the parent,
   * false otherwise.
   * @return A new FragmentBalanceSettingBinding instance.
   */
  public static FragmentBalanceSettingBinding inflateAttached(LayoutInflater inflater,
      ViewGroup container, boolean attachToRoot) {
    // The view is inflated without attaching so it can be bound first and attached only if asked.
    View view = inflater.inflate(R.layout.fragment_balance_setting, container, false);
    // A null container with attachToRoot true throws in addView.
    if (attachToRoot) {
      container.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the views in the given root view to a new instance of FragmentBalanceSettingBinding.
   *
   * @param view The root view of the inflated layout.
   * @return A FragmentBalanceSettingBinding instance with all views bound.
   */
  @NonNull
  public static FragmentBalanceSettingBinding bind(@NonNull View view) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // The id variable tracks the current lookup, so a break reports the view that was missing.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(view, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.balanceAction;
      ActionCell balanceAction = ViewBindings.findChildViewById(view, id);
      if (balanceAction == null) {
        break missingId;
      }

      id = R.id.transactionAction;
      ActionCell transactionAction = ViewBindings.findChildViewById(view, id);
      if (transactionAction == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      PBDTextView tvRecharge = ViewBindings.findChildViewById(view, id);
      if (tvRecharge == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentBalanceSettingBinding((LinearLayout) view, appTopBar, balanceAction,
          transactionAction, tvRecharge);
    }
    // The missing id is turned into its resource name for the exception.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates and returns a new FragmentBalanceSettingBinding instance.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new FragmentBalanceSettingBinding instance.
   */
  @NonNull
  public static FragmentBalanceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflateAttached with a null parent and no attach.
    return inflateAttached(inflater, null, false);
  }
}
