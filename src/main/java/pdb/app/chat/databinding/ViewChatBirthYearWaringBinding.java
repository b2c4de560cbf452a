/*
 * Binds view_chat_birth_year_waring, a LinearLayout root holding an action text view and a title
 * text view. inflate hands the inflated root to bind. bind resolves both text views and returns
 * the binding, or throws a NullPointerException naming the first missing ID.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ViewChatBirthYearWaringBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Refers to the same view as root. bind gets it by casting rootView, not through a lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final PBDTextView tvBirthAction;

  @NonNull
  public final PBDTextView tvBirthTitle;

  public ViewChatBirthYearWaringBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootLayout, @NonNull PBDTextView tvBirthAction,
      @NonNull PBDTextView tvBirthTitle) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.tvBirthAction = tvBirthAction;
    this.tvBirthTitle = tvBirthTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewChatBirthYearWaringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatBirthYearWaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_birth_year_waring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatBirthYearWaringBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
      // before any child lookup runs.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvBirthAction;
      PBDTextView tvBirthAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthAction == null) {
        break missingId;
      }

      // Reached only if tvBirthAction was found. If both views are missing, only tvBirthAction is
      // reported.
      id = R.id.tvBirthTitle;
      PBDTextView tvBirthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthTitle == null) {
        break missingId;
      }

      return new ViewChatBirthYearWaringBinding((LinearLayout) rootView, rootLayout, tvBirthAction,
          tvBirthTitle);
    }
    // id still holds the lookup that failed, so the message names the correct view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
