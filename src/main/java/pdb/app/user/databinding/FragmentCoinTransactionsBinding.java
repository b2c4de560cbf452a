/*
 * Wraps the inflated coin-transactions layout, whose root is a LinearLayout, and keeps a direct
 * reference to its AppTopBar child. Both inflation helpers end in bind, which finds the child by
 * ID and throws at once if it is absent.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.user.R;

public final class FragmentCoinTransactionsBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final AppTopBar appTopBar;

  public FragmentCoinTransactionsBinding(LinearLayout linearLayout, AppTopBar appTopBar) {
    this.rootView = linearLayout;
    this.appTopBar = appTopBar;
  }

  public static FragmentCoinTransactionsBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_coin_transactions, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinTransactionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      return new FragmentCoinTransactionsBinding((LinearLayout) rootView, appTopBar);
    }
    // This line is reached only through the break, so id still holds the ID that failed the lookup
    // and the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCoinTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
