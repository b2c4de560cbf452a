/*
 * Wraps the inbox chats layout, whose root view is a RecyclerView exposed as both rootView and
 * recyclerView, one and the same instance. inflate goes through inflateAttached, which then calls
 * bind. bind checks for null and casts.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pdb.app.inbox.R;

public final class FragmentInboxChatsBinding implements ViewBinding {
  public final RecyclerView rootView;

  public final RecyclerView recyclerView;

  public FragmentInboxChatsBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public static FragmentInboxChatsBinding inflateAttached(LayoutInflater parent,
      ViewGroup attachParent, boolean attach) {
    // attachToRoot is false, so the parent only shapes layout params. Adding to attachParent
    // happens below when attach is true and needs a non-null attachParent.
    View root = parent.inflate(R.layout.fragment_inbox_chats, attachParent, false);
    if (attach) {
      attachParent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxChatsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One cast serves both fields; a layout whose root is not a RecyclerView fails here with
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentInboxChatsBinding((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static FragmentInboxChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }
}
