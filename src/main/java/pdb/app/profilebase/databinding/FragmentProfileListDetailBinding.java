/*
 * Holds typed references to the twenty-four required child views of the profile list detail layout
 * and to its SwipeRefreshLayout root, so callers reach each view through a field instead of
 * repeated id lookups. Either inflate overload builds the layout from resources and hands the new
 * root to bind. bind looks up every required child by id in a fixed order, stops at the first one
 * that is absent, and otherwise passes all of them to the constructor. bind can also be called on
 * a view tree that was inflated elsewhere, as long as that tree has this layout's root type and
 * ids. Every field is final and set once, so a binding keeps pointing at the tree it was built
 * from.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.FlowLabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SearchInput;
import pdb.app.base.wigets.SortFilterView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.TabView;
import pdb.app.base.wigets.TouchNestedScrollView;
import pdb.app.fundation.premium.banner.PremiumBannerView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.onlines.OnlineInterestUsersView;

public final class FragmentProfileListDetailBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout. It is the only field that does not come from a
   * child lookup, and getRoot returns it.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ConstraintLayout barContent;

  @NonNull
  public final TouchNestedScrollView contentScroller;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final PDBImageView hotPostArrow;

  @NonNull
  public final AdapterViewFlipper hotPostFlipper;

  @NonNull
  public final PDBImageView ivMainCover;

  @NonNull
  public final PDBImageView ivPost;

  @NonNull
  public final FlowLabelsView labelVotes;

  @NonNull
  public final TabView layoutFilter;

  @NonNull
  public final LinearLayout layoutPostCount;

  @NonNull
  public final LinearLayout layoutProfiles;

  @NonNull
  public final View postClickArea;

  @NonNull
  public final PremiumBannerView premiumBannerView;

  @NonNull
  public final SearchInput searchInput;

  @NonNull
  public final SortFilterView sortFilterView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final ViewPager2 tabPagers;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvName;

  @NonNull
  public final PBDTextView tvPostCount;

  @NonNull
  public final PBDTextView tvWiki;

  @NonNull
  public final OnlineInterestUsersView userInterestView;

  /**
   * Stores the given references without checking them, so views passed here skip the missing-view
   * check that bind performs. bind is the path that supplies all views from a single tree.
   */
  public FragmentProfileListDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull ConstraintLayout barContent,
      @NonNull TouchNestedScrollView contentScroller, @NonNull FrameLayout filterContainer,
      @NonNull PDBImageView hotPostArrow, @NonNull AdapterViewFlipper hotPostFlipper,
      @NonNull PDBImageView ivMainCover, @NonNull PDBImageView ivPost,
      @NonNull FlowLabelsView labelVotes, @NonNull TabView layoutFilter,
      @NonNull LinearLayout layoutPostCount, @NonNull LinearLayout layoutProfiles,
      @NonNull View postClickArea, @NonNull PremiumBannerView premiumBannerView,
      @NonNull SearchInput searchInput, @NonNull SortFilterView sortFilterView,
      @NonNull StateLayout stateLayout, @NonNull ViewPager2 tabPagers, @NonNull Barrier topBarrier,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvName, @NonNull PBDTextView tvPostCount,
      @NonNull PBDTextView tvWiki, @NonNull OnlineInterestUsersView userInterestView) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.barContent = barContent;
    this.contentScroller = contentScroller;
    this.filterContainer = filterContainer;
    this.hotPostArrow = hotPostArrow;
    this.hotPostFlipper = hotPostFlipper;
    this.ivMainCover = ivMainCover;
    this.ivPost = ivPost;
    this.labelVotes = labelVotes;
    this.layoutFilter = layoutFilter;
    this.layoutPostCount = layoutPostCount;
    this.layoutProfiles = layoutProfiles;
    this.postClickArea = postClickArea;
    this.premiumBannerView = premiumBannerView;
    this.searchInput = searchInput;
    this.sortFilterView = sortFilterView;
    this.stateLayout = stateLayout;
    this.tabPagers = tabPagers;
    this.topBarrier = topBarrier;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPostCount = tvPostCount;
    this.tvWiki = tvWiki;
    this.userInterestView = userInterestView;
  }

  /**
   * Narrows the ViewBinding return type to SwipeRefreshLayout, so callers can use the root's
   * refresh methods without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout params declared on the root, and the caller
   * must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentProfileListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because it is dereferenced to add the root.
   */
  @NonNull
  public static FragmentProfileListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards makes the inflated root itself the return
    // value. With true, LayoutInflater would return the parent instead, and bind would then search
    // and cast the wrong view. The parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.fragment_profile_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because it is cast to SwipeRefreshLayout at the end. When
   * several ids are absent, only the first in lookup order is reported, so the error names one
   * view even if more are missing.
   */
  @NonNull
  public static FragmentProfileListDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The labeled block gives all lookups one shared error path after it. The return inside the
    // block is reached only when all twenty-four children were found.
    missingId: {
      id = R.id.appTopBar;
      // findChildViewById searches the root's descendants but not the root itself, so an id set
      // only on the root counts as missing here.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.barContent;
      ConstraintLayout barContent = ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.contentScroller;
      TouchNestedScrollView contentScroller = ViewBindings.findChildViewById(rootView, id);
      if (contentScroller == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.hotPostArrow;
      // The generic lookup result is cast to the declared type when it is assigned. A view of
      // another class carrying this id therefore throws ClassCastException here instead of being
      // reported as missing.
      PDBImageView hotPostArrow = ViewBindings.findChildViewById(rootView, id);
      if (hotPostArrow == null) {
        break missingId;
      }

      id = R.id.hotPostFlipper;
      AdapterViewFlipper hotPostFlipper = ViewBindings.findChildViewById(rootView, id);
      if (hotPostFlipper == null) {
        break missingId;
      }

      id = R.id.ivMainCover;
      PDBImageView ivMainCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMainCover == null) {
        break missingId;
      }

      id = R.id.ivPost;
      PDBImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.labelVotes;
      FlowLabelsView labelVotes = ViewBindings.findChildViewById(rootView, id);
      if (labelVotes == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      TabView layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutPostCount;
      LinearLayout layoutPostCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostCount == null) {
        break missingId;
      }

      id = R.id.layoutProfiles;
      LinearLayout layoutProfiles = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfiles == null) {
        break missingId;
      }

      id = R.id.postClickArea;
      View postClickArea = ViewBindings.findChildViewById(rootView, id);
      if (postClickArea == null) {
        break missingId;
      }

      id = R.id.premiumBannerView;
      PremiumBannerView premiumBannerView = ViewBindings.findChildViewById(rootView, id);
      if (premiumBannerView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.sortFilterView;
      SortFilterView sortFilterView = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterView == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tabPagers;
      ViewPager2 tabPagers = ViewBindings.findChildViewById(rootView, id);
      if (tabPagers == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPostCount;
      PBDTextView tvPostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCount == null) {
        break missingId;
      }

      id = R.id.tvWiki;
      PBDTextView tvWiki = ViewBindings.findChildViewById(rootView, id);
      if (tvWiki == null) {
        break missingId;
      }

      id = R.id.userInterestView;
      OnlineInterestUsersView userInterestView = ViewBindings.findChildViewById(rootView, id);
      if (userInterestView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a SwipeRefreshLayout. It runs only
      // after every child was found, so a wrong root that also lacks a child reports the missing
      // child.
      return new FragmentProfileListDetailBinding((SwipeRefreshLayout) rootView, appTopBar,
          barContent, contentScroller, filterContainer, hotPostArrow, hotPostFlipper, ivMainCover,
          ivPost, labelVotes, layoutFilter, layoutPostCount, layoutProfiles, postClickArea,
          premiumBannerView, searchInput, sortFilterView, stateLayout, tabPagers, topBarrier, tvDesc,
          tvName, tvPostCount, tvWiki, userInterestView);
    }
    // Turns the numeric id left by the failed lookup into its resource name, of the form
    // package:id/entry. For example, a tree lacking tvWiki arrives here with id equal to
    // R.id.tvWiki, and the message ends in id/tvWiki.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind. A layout that has
    // drifted from this class then fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
