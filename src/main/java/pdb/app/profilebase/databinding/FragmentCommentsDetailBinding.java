/*
 * Binds the fragment_comments_detail layout to a RelativeLayout root plus four typed children: a
 * top bar, a bottom comment bar, a scroll-observing comment list and a state layout. inflate
 * creates the view tree and hands it to bind. bind looks up the children in field order and
 * constructs the binding only if all four exist; otherwise it reports the first missing id.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.ObserverScrollRecyclerView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.BottomCommentBar;

public final class FragmentCommentsDetailBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull public final AppTopBar appTopBar;

  /**
   * Comes from this module's widgets package, while the other three children come from the base
   * module.
   */
  @NonNull public final BottomCommentBar bottomCommentBar;

  /**
   * Must be an ObserverScrollRecyclerView, not just any RecyclerView. If the view with this id is
   * of another class, the assignment in bind throws a ClassCastException instead of reaching the
   * missing-id path.
   */
  @NonNull public final ObserverScrollRecyclerView rvComments;

  @NonNull public final StateLayout stateLayout;

  public FragmentCommentsDetailBinding(
      @NonNull RelativeLayout rootView,
      @NonNull AppTopBar appTopBar,
      @NonNull BottomCommentBar bottomCommentBar,
      @NonNull ObserverScrollRecyclerView rvComments,
      @NonNull StateLayout stateLayout) {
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
  public static FragmentCommentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsDetailBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so that inflate returns the layout's own
    // root; attachment happens by hand just below.
    View root = inflater.inflate(R.layout.fragment_comments_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four ids one after another, and casts the root to RelativeLayout only once all of
   * them are found.
   */
  @NonNull
  public static FragmentCommentsDetailBinding bind(@NonNull View rootView) {
    int id;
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

      // The root is cast here, after the last lookup, so a root of the wrong type is detected only
      // after every child check has passed.
      return new FragmentCommentsDetailBinding(
          (RelativeLayout) rootView, appTopBar, bottomCommentBar, rvComments, stateLayout);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
