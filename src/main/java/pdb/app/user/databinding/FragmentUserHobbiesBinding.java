/*
 * Binds the fragment_user_hobbies layout, a LinearLayout root holding a top bar, a ComposeView
 * content area and two ActionCell rows. inflate creates the tree and passes it to bind. bind looks
 * up the four children in order and either returns the full binding or throws naming the first one
 * absent.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.user.R;

public final class FragmentUserHobbiesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  /**
   * A ComposeView here, while the hobbies tab binding in this package uses the same id name for a
   * ConstraintLayout; each is resolved within its own layout.
   */
  @NonNull
  public final ComposeView content;

  @NonNull
  public final ActionCell profileAction;

  @NonNull
  public final ActionCell subcategoryAction;

  public FragmentUserHobbiesBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull ComposeView content,
      @NonNull ActionCell profileAction, @NonNull ActionCell subcategoryAction) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.content = content;
    this.profileAction = profileAction;
    this.subcategoryAction = subcategoryAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserHobbiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserHobbiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root itself, which bind casts. Attaching is
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_hobbies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserHobbiesBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so the break leaves it on the failure. For example, a
    // missing profileAction is reported by that id, and subcategoryAction is not searched.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.content;
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.profileAction;
      ActionCell profileAction = ViewBindings.findChildViewById(rootView, id);
      if (profileAction == null) {
        break missingId;
      }

      id = R.id.subcategoryAction;
      ActionCell subcategoryAction = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryAction == null) {
        break missingId;
      }

      return new FragmentUserHobbiesBinding((LinearLayout) rootView, appTopBar, content,
          profileAction, subcategoryAction);
    }
    // Only reached through a break; converts the numeric id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
