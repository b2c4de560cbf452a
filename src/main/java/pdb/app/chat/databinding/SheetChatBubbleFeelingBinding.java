/*
 * Binds the sheet_chat_bubble_feeling layout, a LinearLayout root holding an action cell, a top
 * bar, a RecyclerView and a text view. inflate creates the view tree and hands it to bind. bind
 * resolves the four children in a fixed order and returns a binding only when each one is present;
 * otherwise it throws a NullPointerException naming the one that is missing.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class SheetChatBubbleFeelingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ActionCell actionHideOnline;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvStatus;

  @NonNull
  public final PBDTextView tvStatusInfo;

  public SheetChatBubbleFeelingBinding(@NonNull LinearLayout root,
      @NonNull ActionCell actionHideOnline, @NonNull AppTopBar appTopBar,
      @NonNull RecyclerView rvStatus, @NonNull PBDTextView tvStatusInfo) {
    this.root = root;
    this.actionHideOnline = actionHideOnline;
    this.appTopBar = appTopBar;
    this.rvStatus = rvStatus;
    this.tvStatusInfo = tvStatusInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SheetChatBubbleFeelingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent-derived layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetChatBubbleFeelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_chat_bubble_feeling, parent, false);
    // Callers that pass attachToParent as true must also pass a non-null parent, because addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetChatBubbleFeelingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below. Only
    // a full run of successful lookups reaches the return.
    missingId: {
      id = R.id.actionHideOnline;
      ActionCell actionHideOnline = ViewBindings.findChildViewById(rootView, id);
      if (actionHideOnline == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvStatus;
      RecyclerView rvStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusInfo;
      PBDTextView tvStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, after all the children were already found.
      return new SheetChatBubbleFeelingBinding((LinearLayout) rootView, actionHideOnline, appTopBar,
          rvStatus, tvStatusInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
