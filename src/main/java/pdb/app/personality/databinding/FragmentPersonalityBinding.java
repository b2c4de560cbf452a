/*
 * Wraps the views of the personality screen layout so callers get typed references instead of
 * repeated id lookups. Both inflate overloads create R.layout.fragment_personality and pass its
 * root to bind. bind can also be called directly on an existing root. It finds the eleven required
 * descendants by id and builds one immutable holder. The root must be a
 * CoordinatorLayoutWithScrollState and every listed child must be present, or bind throws instead
 * of returning a partial binding.
 */
package pdb.app.personality.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.CoordinatorLayoutWithScrollState;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.filter.MultiFiltersView;
import pdb.app.personality.PlanetBgView;
import pdb.app.personality.R;
import pdb.app.profilebase.onlines.OnlineInterestUsersView;

public final class FragmentPersonalityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayoutWithScrollState rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final LinearLayout barContent;

  @NonNull
  public final MultiFiltersView categoryFilters;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final StateLayout listStateLayout;

  @NonNull
  public final OnlineInterestUsersView onlineInterestView;

  @NonNull
  public final PlanetBgView planetBgView;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvType;

  public FragmentPersonalityBinding(@NonNull CoordinatorLayoutWithScrollState rootView,
      @NonNull AppTopBar appTopBar, @NonNull LinearLayout barContent,
      @NonNull MultiFiltersView categoryFilters, @NonNull ComposeView composeView,
      @NonNull StateLayout listStateLayout, @NonNull OnlineInterestUsersView onlineInterestView,
      @NonNull PlanetBgView planetBgView, @NonNull RecyclerView rvResults,
      @NonNull LinearLayout scrollContent, @NonNull StateLayout stateLayout,
      @NonNull PBDTextView tvType) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.barContent = barContent;
    this.categoryFilters = categoryFilters;
    this.composeView = composeView;
    this.listStateLayout = listStateLayout;
    this.onlineInterestView = onlineInterestView;
    this.planetBgView = planetBgView;
    this.rvResults = rvResults;
    this.scrollContent = scrollContent;
    this.stateLayout = stateLayout;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CoordinatorLayoutWithScrollState getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater uses parent only to build layout params; passing true
    // would make it return the parent instead of the layout's root, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_personality, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so after a break it still holds the last id tried, which
    // is the id of the first missing view.
    int id;
    // Lookups run in a fixed order and the first null leaves the block, so the constructor is
    // reached only when every required view was found.
    missingId: {
      id = R.id.appTopBar;
      // findChildViewById searches only the descendants of rootView and yields null when none
      // carries the id.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.barContent;
      LinearLayout barContent = ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.categoryFilters;
      MultiFiltersView categoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilters == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.listStateLayout;
      StateLayout listStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (listStateLayout == null) {
        break missingId;
      }

      id = R.id.onlineInterestView;
      OnlineInterestUsersView onlineInterestView = ViewBindings.findChildViewById(rootView, id);
      if (onlineInterestView == null) {
        break missingId;
      }

      id = R.id.planetBgView;
      PlanetBgView planetBgView = ViewBindings.findChildViewById(rootView, id);
      if (planetBgView == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvType;
      PBDTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a
      // CoordinatorLayoutWithScrollState.
      return new FragmentPersonalityBinding((CoordinatorLayoutWithScrollState) rootView, appTopBar,
          barContent, categoryFilters, composeView, listStateLayout, onlineInterestView,
          planetBgView, rvResults, scrollContent, stateLayout, tvType);
    }
    // Example: if appTopBar is found but barContent is not, id is R.id.barContent here,
    // getResourceName gives a name of the form package:id/barContent, and the exception message
    // ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
