/*
 * Inflates the layout fragment_instant_chat_waiting and keeps typed references to its
 * ConstraintLayout root, an AppTopBar and two PBDTextView children. inflate creates the tree and
 * then calls bind, which finds each child by id and fails on the first one that is absent. The
 * binding only holds references, so the views stay owned by the hierarchy they were inflated into.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class FragmentInstantChatWaitingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final PBDTextView tvConnecting;

  @NonNull
  public final PBDTextView tvDisconnect;

  /**
   * Stores the views as given with no checks, so a caller using this constructor directly bypasses
   * the presence checks done in bind.
   */
  public FragmentInstantChatWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull PBDTextView tvConnecting,
      @NonNull PBDTextView tvDisconnect) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.tvConnecting = tvConnecting;
    this.tvDisconnect = tvDisconnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstantChatWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false; when attachToParent is true the root is added to parent
   * afterwards, which needs a non-null parent.
   */
  @NonNull
  public static FragmentInstantChatWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_instant_chat_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstantChatWaitingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order appTopBar, tvConnecting, tvDisconnect, and id is updated before
    // each one, so the thrown message reports whichever of these is missing first.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.tvConnecting;
      PBDTextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      id = R.id.tvDisconnect;
      PBDTextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      return new FragmentInstantChatWaitingBinding((ConstraintLayout) rootView, appTopBar,
          tvConnecting, tvDisconnect);
    }
    // getResourceName turns the numeric id left by the break into its resource name, so the
    // message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
