/*
 * Binds a layout whose root view is itself a FragmentContainerView, so bind looks up no child
 * views. It casts the root once and stores it in both fields, which makes rootView and
 * fragmentContainerView the same object. Both inflation paths end in bind, as in the other
 * bindings here.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import pdb.app.user.R;

public final class FragmentContainerIrlFilterBinding implements ViewBinding {

  @NonNull
  public final FragmentContainerView rootView;

  public final FragmentContainerView fragmentContainerView;

  public FragmentContainerIrlFilterBinding(@NonNull FragmentContainerView rootView,
      FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  public static FragmentContainerIrlFilterBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container_irl_filter, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerIrlFilterBinding bind(@NonNull View rootView) {
    // Without this check, a null root would be cast and stored without error. The exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view type.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;
    return new FragmentContainerIrlFilterBinding(fragmentContainerView, fragmentContainerView);
  }

  @NonNull
  public static FragmentContainerIrlFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
