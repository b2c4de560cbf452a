/*
 * Binds the fragment_user_follow_list layout: a ConstraintLayout root with a top bar, a search
 * input, a tab layout, a ViewPager2 and a RecyclerView for search results. Callers either use
 * inflate, which creates the tree and passes it to bind, or call bind directly on an existing
 * tree. bind resolves the five children by id in a set order and throws on the first one missing,
 * naming its resource.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.SearchInput;
import pdb.app.user.R;

public final class FragmentUserFollowListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final SearchInput searchInput;

  /**
   * This is the Material TabLayout, unlike the DividerTabLayout held by the database-info binding
   * in this package.
   */
  @NonNull
  public final TabLayout tabLayout;

  public FragmentUserFollowListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull ViewPager2 pager,
      @NonNull RecyclerView rvSearchResult, @NonNull SearchInput searchInput,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.pager = pager;
    this.rvSearchResult = rvSearchResult;
    this.searchInput = searchInput;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. With attachToRoot false the call returns the
    // inflated root, which is what bind must receive. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_user_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserFollowListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break carries the failed id out of the block. For
    // example, if rvSearchResult is missing, searchInput and tabLayout are never looked up and the
    // message names rvSearchResult.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to ConstraintLayout here.
      return new FragmentUserFollowListBinding((ConstraintLayout) rootView, appTopBar, pager,
          rvSearchResult, searchInput, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
