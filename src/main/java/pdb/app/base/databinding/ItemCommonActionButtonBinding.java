/*
 * Binds item_common_action_button, whose root view is itself the PDBActionButton. rootView and
 * button are therefore the same object, and bind does no child lookup.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pdb.app.base.R;
import pdb.app.base.wigets.PDBActionButton;

public final class ItemCommonActionButtonBinding implements ViewBinding {
  @NonNull
  public final PDBActionButton rootView;

  @NonNull
  public final PDBActionButton button;

  public ItemCommonActionButtonBinding(@NonNull PDBActionButton rootView,
      @NonNull PDBActionButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public PDBActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_common_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonActionButtonBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because there are no lookups that would otherwise fail on
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get the same cast root. A root of another type fails with ClassCastException.
    return new ItemCommonActionButtonBinding((PDBActionButton) rootView, (PDBActionButton) rootView);
  }
}
