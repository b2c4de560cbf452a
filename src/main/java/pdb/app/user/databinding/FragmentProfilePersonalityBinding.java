/*
 * Binds the fragment_profile_personality layout, whose root is a LinearLayout, to five required
 * views: a ComposeView, a SmartRefreshLayout, a RecyclerView, a SortFilterView and a StateLayout.
 * Both inflate overloads produce the tree and call bind. bind resolves each view by ID in field
 * order and throws on the first one absent, so no field of a returned instance is null.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pdb.app.base.wigets.SortFilterView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class FragmentProfilePersonalityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPersonalityFeeds;

  @NonNull
  public final SortFilterView searchFilterView;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Plain assignment; the non-null guarantee comes from bind, not from this constructor.
   */
  public FragmentProfilePersonalityBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvPersonalityFeeds, @NonNull SortFilterView searchFilterView,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.refreshLayout = refreshLayout;
    this.rvPersonalityFeeds = rvPersonalityFeeds;
    this.searchFilterView = searchFilterView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePersonalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePersonalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at inflation; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_personality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePersonalityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches every child of the root together with that child's descendants, so
    // nested views are found as long as the root is a ViewGroup; a root that is not a group makes
    // every lookup return null, and the first ID gets reported.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvPersonalityFeeds;
      RecyclerView rvPersonalityFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonalityFeeds == null) {
        break missingId;
      }

      id = R.id.searchFilterView;
      SortFilterView searchFilterView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterView == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Casting to LinearLayout means a tree whose top view is another type fails here with
      // ClassCastException.
      return new FragmentProfilePersonalityBinding((LinearLayout) rootView, composeView,
          refreshLayout, rvPersonalityFeeds, searchFilterView, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
