/*
 * Wraps the chat-request tab layout, whose root is itself a RecyclerView, so rootView and
 * recyclerView hold the same object. inflate and inflateAttached both end in bind, which only
 * null-checks and casts rather than looking up child IDs.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pdb.app.inbox.R;

public final class FragmentInboxChatRequestTabBinding implements ViewBinding {
  public final RecyclerView rootView;

  public final RecyclerView recyclerView;

  public FragmentInboxChatRequestTabBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public static FragmentInboxChatRequestTabBinding inflateAttached(LayoutInflater parent,
      ViewGroup attachParent, boolean attach) {
    View root = parent.inflate(R.layout.fragment_inbox_chat_request_tab, attachParent, false);
    if (attach) {
      attachParent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxChatRequestTabBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null still has to be caught here; the message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RecyclerView. No child lookup is
    // done, so no missing-ID error can arise.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentInboxChatRequestTabBinding((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static FragmentInboxChatRequestTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }
}
