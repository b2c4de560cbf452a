/*
 * Binds the inbox chats header: a LinearLayout root holding a search input, a radio group, two
 * radio buttons and a loading view. inflate builds the tree from view_inbox_chats_header and hands
 * it to bind. bind looks the five children up in a fixed order and keeps them in final fields. The
 * binding only exposes these views and attaches no listeners or state to them.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.SearchInput;
import pdb.app.inbox.R;

public final class ViewInboxChatsHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton cbFilterChannel;

  @NonNull
  public final RadioButton cbFilterMessage;

  @NonNull
  public final LoadingView headerLoading;

  @NonNull
  public final RadioGroup searchFilterGroup;

  @NonNull
  public final SearchInput searchInput;

  /**
   * Takes the five resolved children in the same order bind finds them; bind is the checked way to
   * obtain them.
   */
  public ViewInboxChatsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton cbFilterChannel, @NonNull RadioButton cbFilterMessage,
      @NonNull LoadingView headerLoading, @NonNull RadioGroup searchFilterGroup,
      @NonNull SearchInput searchInput) {
    this.rootView = rootView;
    this.cbFilterChannel = cbFilterChannel;
    this.cbFilterMessage = cbFilterMessage;
    this.headerLoading = headerLoading;
    this.searchFilterGroup = searchFilterGroup;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInboxChatsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInboxChatsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the header root itself; adding it to the
    // parent happens just after.
    View root = inflater.inflate(R.layout.view_inbox_chats_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInboxChatsHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Five lookups run in sequence, and the first null one ends the block. For example, if both
    // headerLoading and searchInput are missing, id is left as R.id.headerLoading and only that
    // entry is reported.
    missingId: {
      id = R.id.cbFilterChannel;
      RadioButton cbFilterChannel = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterChannel == null) {
        break missingId;
      }

      id = R.id.cbFilterMessage;
      RadioButton cbFilterMessage = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterMessage == null) {
        break missingId;
      }

      id = R.id.headerLoading;
      LoadingView headerLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerLoading == null) {
        break missingId;
      }

      id = R.id.searchFilterGroup;
      RadioGroup searchFilterGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterGroup == null) {
        break missingId;
      }

      // searchInput is checked last, so reaching the return means all five children were found.
      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ViewInboxChatsHeaderBinding((LinearLayout) rootView, cbFilterChannel,
          cbFilterMessage, headerLoading, searchFilterGroup, searchInput);
    }
    // Turns the failing id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
