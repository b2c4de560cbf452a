/*
 * Binds the fragment_explore_boards layout, whose root is itself a StateLayout. It exposes a top
 * bar, an inner state layout for the boards, and two lists. bind checks the four child ids in
 * order, reuses the root for the extra rootStateLayout field, and throws a NullPointerException
 * with the first missing id's name.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentExploreBoardsBinding implements ViewBinding {

  /**
   * The layout root, typed as StateLayout so that getRoot returns it without a cast.
   */
  @NonNull
  public final StateLayout rootView;

  @NonNull public final AppTopBar appTopBar;

  /**
   * A second StateLayout nested below the root, found by id. It is distinct from rootView and
   * rootStateLayout.
   */
  @NonNull public final StateLayout boardStateLayout;

  /**
   * Refers to the same object as rootView. It needs no id because it is never searched for.
   */
  @NonNull public final StateLayout rootStateLayout;

  @NonNull public final RecyclerView rvBoardFilter;

  @NonNull public final RecyclerView rvBoards;

  public FragmentExploreBoardsBinding(
      @NonNull StateLayout rootView,
      @NonNull AppTopBar appTopBar,
      @NonNull StateLayout boardStateLayout,
      @NonNull StateLayout rootStateLayout,
      @NonNull RecyclerView rvBoardFilter,
      @NonNull RecyclerView rvBoards) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.boardStateLayout = boardStateLayout;
    this.rootStateLayout = rootStateLayout;
    this.rvBoardFilter = rvBoardFilter;
    this.rvBoards = rvBoards;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBoardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBoardsBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_explore_boards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBoardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.boardStateLayout;
      StateLayout boardStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardStateLayout == null) {
        break missingId;
      }

      // The root view itself is also exposed as a state layout
      StateLayout rootStateLayout = (StateLayout) rootView;

      // The cast to StateLayout just above has already run. A root of another type therefore
      // throws a ClassCastException before this lookup and never produces the missing-id message.
      id = R.id.rvBoardFilter;
      RecyclerView rvBoardFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvBoardFilter == null) {
        break missingId;
      }

      id = R.id.rvBoards;
      RecyclerView rvBoards = ViewBindings.findChildViewById(rootView, id);
      if (rvBoards == null) {
        break missingId;
      }

      // The rootView and rootStateLayout arguments are the same object, so both fields point at
      // one view.
      return new FragmentExploreBoardsBinding(
          (StateLayout) rootView,
          appTopBar,
          boardStateLayout,
          rootStateLayout,
          rvBoardFilter,
          rvBoards);
    }
    // Only the four looked-up children can land here. The root field has no id, so it never
    // appears in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
