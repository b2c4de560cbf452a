/*
 * Binds the community profile layout: a root LinearLayout containing an included board section, a
 * SmartRefreshLayout, a feed RecyclerView, a SortFilterView, a StateLayout and a top container.
 * bind resolves the children one by one in declaration order. The included board section is
 * wrapped in its own ItemBoardBinding as soon as it is found, before the remaining lookups run.
 * Any absent id stops the process and raises a NullPointerException carrying that id's resource
 * name.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pdb.app.base.wigets.SortFilterView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.databinding.ItemBoardBinding;
import pdb.app.user.R;

public final class FragmentProfileCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included board view; its children are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final ItemBoardBinding boardInfo;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCommunityFeeds;

  @NonNull
  public final SortFilterView searchFilterView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final LinearLayout topContainer;

  public FragmentProfileCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBoardBinding boardInfo, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCommunityFeeds, @NonNull SortFilterView searchFilterView,
      @NonNull StateLayout stateLayout, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.boardInfo = boardInfo;
    this.refreshLayout = refreshLayout;
    this.rvCommunityFeeds = rvCommunityFeeds;
    this.searchFilterView = searchFilterView;
    this.stateLayout = stateLayout;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added to parent
    // in a separate step, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_profile_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boardInfo;
      View boardInfo = ViewBindings.findChildViewById(rootView, id);
      if (boardInfo == null) {
        break missingId;
      }
      // Binding the included view happens before the later ids are checked, so any failure from
      // ItemBoardBinding.bind surfaces ahead of a missing view further down this list.
      ItemBoardBinding binding_boardInfo = ItemBoardBinding.bind(boardInfo);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvCommunityFeeds;
      RecyclerView rvCommunityFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunityFeeds == null) {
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

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new FragmentProfileCommunityBinding((LinearLayout) rootView, binding_boardInfo,
          refreshLayout, rvCommunityFeeds, searchFilterView, stateLayout, topContainer);
    }
    // getResourceName turns the numeric id into its full resource name in the form
    // package:id/name, so the message names the missing view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
