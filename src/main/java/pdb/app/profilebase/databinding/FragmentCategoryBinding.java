/*
 * Gives typed access to the views of the fragment_category layout. A caller either inflates the
 * layout through one of the two inflate methods or passes an already inflated root to bind. Both
 * paths end in bind, which looks up seventeen child views by id in a fixed order. Only when every
 * one is found does it build an instance that holds them in final fields next to the FrameLayout
 * root. An instance holds only these references and does no work after construction.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SearchInput;
import pdb.app.base.wigets.SortFilterView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.TouchNestedScrollView;
import pdb.app.profilebase.R;
import pdb.app.profilebase.onlines.OnlineInterestUsersView;

public final class FragmentCategoryBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout only after all child lookups
   * have passed, so a root of another type fails there with a ClassCastException, not with the
   * missing-id message.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final AppTopBar appTopBar;

  @NonNull public final ConstraintLayout barContent;

  @NonNull public final LinearLayout layoutDiscussion;

  @NonNull public final FrameLayout layoutListTop;

  /**
   * Shares its type with stateLayout but is bound to a different id, so the compiler cannot catch
   * one being used in place of the other. The same holds for the five PBDTextView fields below.
   */
  @NonNull public final StateLayout listStateLayout;

  @NonNull public final RecyclerView rvResults;

  @NonNull public final TouchNestedScrollView scrollContent;

  @NonNull public final SearchInput searchInput;

  @NonNull public final SortFilterView sortFilterView;

  @NonNull public final StateLayout stateLayout;

  @NonNull public final ViewPager2 subCategoryPager;

  @NonNull public final PBDTextView tvCatName;

  @NonNull public final PBDTextView tvDiscussions;

  @NonNull public final PBDTextView tvDiscussionsCount;

  @NonNull public final PBDTextView tvProfile;

  @NonNull public final PBDTextView tvTopList;

  @NonNull public final OnlineInterestUsersView userInterestView;

  public FragmentCategoryBinding(
      @NonNull FrameLayout rootView,
      @NonNull AppTopBar appTopBar,
      @NonNull ConstraintLayout barContent,
      @NonNull LinearLayout layoutDiscussion,
      @NonNull FrameLayout layoutListTop,
      @NonNull StateLayout listStateLayout,
      @NonNull RecyclerView rvResults,
      @NonNull TouchNestedScrollView scrollContent,
      @NonNull SearchInput searchInput,
      @NonNull SortFilterView sortFilterView,
      @NonNull StateLayout stateLayout,
      @NonNull ViewPager2 subCategoryPager,
      @NonNull PBDTextView tvCatName,
      @NonNull PBDTextView tvDiscussions,
      @NonNull PBDTextView tvDiscussionsCount,
      @NonNull PBDTextView tvProfile,
      @NonNull PBDTextView tvTopList,
      @NonNull OnlineInterestUsersView userInterestView) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.barContent = barContent;
    this.layoutDiscussion = layoutDiscussion;
    this.layoutListTop = layoutListTop;
    this.listStateLayout = listStateLayout;
    this.rvResults = rvResults;
    this.scrollContent = scrollContent;
    this.searchInput = searchInput;
    this.sortFilterView = sortFilterView;
    this.stateLayout = stateLayout;
    this.subCategoryPager = subCategoryPager;
    this.tvCatName = tvCatName;
    this.tvDiscussions = tvDiscussions;
    this.tvDiscussionsCount = tvDiscussionsCount;
    this.tvProfile = tvProfile;
    this.tvTopList = tvTopList;
    this.userInterestView = userInterestView;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build the root's layout params from. The caller
   * must therefore add the returned root to a container with params of its own.
   */
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so during inflation
   * parent only supplies layout params. When attachToParent is true, parent must be non-null or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentCategoryBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so both cases return an equivalent
    // binding.
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // Any failed check breaks out of this labeled block to the error path below. A complete pass
    // ends in the return and never reaches that path.
    missingId: {
      id = R.id.appTopBar;
      // findChildViewById searches the descendants of rootView without matching rootView itself,
      // and returns null instead of throwing when no view carries the id. A view of the wrong
      // class fails with a ClassCastException at this assignment.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.barContent;
      ConstraintLayout barContent = ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.layoutDiscussion;
      LinearLayout layoutDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscussion == null) {
        break missingId;
      }

      id = R.id.layoutListTop;
      FrameLayout layoutListTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutListTop == null) {
        break missingId;
      }

      id = R.id.listStateLayout;
      StateLayout listStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (listStateLayout == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      TouchNestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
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

      id = R.id.subCategoryPager;
      ViewPager2 subCategoryPager = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryPager == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      PBDTextView tvCatName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatName == null) {
        break missingId;
      }

      id = R.id.tvDiscussions;
      PBDTextView tvDiscussions = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussions == null) {
        break missingId;
      }

      id = R.id.tvDiscussionsCount;
      PBDTextView tvDiscussionsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussionsCount == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      PBDTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvTopList;
      PBDTextView tvTopList = ViewBindings.findChildViewById(rootView, id);
      if (tvTopList == null) {
        break missingId;
      }

      id = R.id.userInterestView;
      OnlineInterestUsersView userInterestView = ViewBindings.findChildViewById(rootView, id);
      if (userInterestView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null.
      return new FragmentCategoryBinding(
          (FrameLayout) rootView,
          appTopBar,
          barContent,
          layoutDiscussion,
          layoutListTop,
          listStateLayout,
          rvResults,
          scrollContent,
          searchInput,
          sortFilterView,
          stateLayout,
          subCategoryPager,
          tvCatName,
          tvDiscussions,
          tvDiscussionsCount,
          tvProfile,
          tvTopList,
          userInterestView);
    }
    // Example: if tvCatName is absent, id still holds R.id.tvCatName from the assignment before
    // the failed check. The message then reads "Missing required view with ID: " followed by a
    // name of the form package:id/tvCatName. Lookups stop at the first gap, so any later missing
    // views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
