/*
 * Binds the fragment_post_to_board_list layout to its ConstraintLayout root and five children: a
 * top bar, a board list, a search input, a spacer view and a state layout. The inflate methods
 * both end in bind, which resolves each child by id in turn. It constructs the binding only when
 * every lookup succeeds and otherwise throws, naming the first view that is missing. The binding
 * itself just holds the references, with getRoot returning the root.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.SearchInput;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentPostToBoardListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RecyclerView rvBoards;

  @NonNull
  public final SearchInput searchInput;

  /**
   * Kept as a plain View, so bind accepts any view type under the searchSpace id.
   */
  @NonNull
  public final View searchSpace;

  @NonNull
  public final StateLayout stateLayout;

  public FragmentPostToBoardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull RecyclerView rvBoards,
      @NonNull SearchInput searchInput, @NonNull View searchSpace,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvBoards = rvBoards;
    this.searchInput = searchInput;
    this.searchSpace = searchSpace;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostToBoardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostToBoardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. The addView below does the
    // attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_to_board_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostToBoardListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in the order below, and the first null ends them. id then holds that view's id,
    // so later absent views go unreported.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvBoards;
      RecyclerView rvBoards = ViewBindings.findChildViewById(rootView, id);
      if (rvBoards == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchSpace;
      View searchSpace = ViewBindings.findChildViewById(rootView, id);
      if (searchSpace == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only with all five children found. It requires the root itself to be a
      // ConstraintLayout, otherwise the cast throws ClassCastException.
      return new FragmentPostToBoardListBinding((ConstraintLayout) rootView, appTopBar, rvBoards,
          searchInput, searchSpace, stateLayout);
    }
    // The exception carries the full resource name, of the form package:id/entry, for the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
