/*
 * Binds the expired-chats layout to typed fields: a LinearLayout root holding an AppTopBar and a
 * RecyclerView. Both inflate paths end in bind, which looks up the two children by ID and fails
 * fast with the resource name of the first one missing. getRoot hands the LinearLayout back for
 * the host to display.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.inbox.R;

public final class FragmentExpiredChatsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppTopBar appTopBar;

  public final RecyclerView rvChats;

  public FragmentExpiredChatsBinding(LinearLayout rootView, AppTopBar appTopBar,
      RecyclerView rvChats) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvChats = rvChats;
  }

  public static FragmentExpiredChatsBinding inflateAttached(LayoutInflater parent,
      ViewGroup attachParent, boolean attach) {
    // attachToRoot is false, so attachParent only supplies layout params. Attaching is done by
    // hand below, and attach=true with a null attachParent fails at addView.
    View root = parent.inflate(R.layout.fragment_expired_chats, attachParent, false);
    if (attach) {
      attachParent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpiredChatsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found, for the
    // error below.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvChats;
      RecyclerView rvChats = ViewBindings.findChildViewById(rootView, id);
      if (rvChats == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentExpiredChatsBinding((LinearLayout) rootView, appTopBar, rvChats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentExpiredChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
