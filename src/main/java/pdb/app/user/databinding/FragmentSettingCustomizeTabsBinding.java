/*
 * Binds the fragment_setting_customize_tabs layout, rooted at a LinearLayout, to an ActionCell
 * named IRLAction, a top bar and a StateLayout. Both inflate overloads hand the tree to bind,
 * which resolves the three views and throws before construction if one is missing.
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

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class FragmentSettingCustomizeTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field keeps the capitalised name of its ID, R.id.IRLAction, which bind looks up first.
   */
  @NonNull
  public final ActionCell IRLAction;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final StateLayout stateLayout;

  public FragmentSettingCustomizeTabsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionCell IRLAction, @NonNull AppTopBar appTopBar,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.IRLAction = IRLAction;
    this.appTopBar = appTopBar;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCustomizeTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither parent nor attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCustomizeTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params match it; attachToParent true adds the view
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_customize_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCustomizeTabsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out with id still set, so the throw below reports that exact view.
    missingId: {
      id = R.id.IRLAction;
      ActionCell IRLAction = ViewBindings.findChildViewById(rootView, id);
      if (IRLAction == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's top view is another
      // type.
      return new FragmentSettingCustomizeTabsBinding((LinearLayout) rootView, IRLAction, appTopBar,
          stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
