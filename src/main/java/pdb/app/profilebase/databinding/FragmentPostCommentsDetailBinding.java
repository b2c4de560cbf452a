/*
 * Binds the fragment_post_comments_detail layout to its RelativeLayout root and four children: a
 * top bar, a bottom comment bar, a scroll-observing comment list and a state layout. Both inflate
 * methods end in bind, which looks up each child by id in a fixed order. It returns the binding
 * only when all are present and otherwise throws with the first missing view's resource name.
 * getRoot exposes the root for use as the fragment's view.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.ObserverScrollRecyclerView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.BottomCommentBar;

public final class FragmentPostCommentsDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final BottomCommentBar bottomCommentBar;

  /**
   * Typed as ObserverScrollRecyclerView, so a layout that puts a plain RecyclerView under this id
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final ObserverScrollRecyclerView rvComments;

  @NonNull
  public final StateLayout stateLayout;

  public FragmentPostCommentsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull BottomCommentBar bottomCommentBar,
      @NonNull ObserverScrollRecyclerView rvComments, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bottomCommentBar = bottomCommentBar;
    this.rvComments = rvComments;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostCommentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCommentsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent contributes only layout params. Attaching happens
    // through the explicit addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_comments_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCommentsDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Order matters for error reporting: with several children absent, the exception names only
    // the first in this sequence, since id is overwritten before each lookup.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bottomCommentBar;
      BottomCommentBar bottomCommentBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomCommentBar == null) {
        break missingId;
      }

      id = R.id.rvComments;
      ObserverScrollRecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. The root must be a RelativeLayout, or this cast
      // throws.
      return new FragmentPostCommentsDetailBinding((RelativeLayout) rootView, appTopBar,
          bottomCommentBar, rvComments, stateLayout);
    }
    // Converts the failed numeric id into its full resource name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
