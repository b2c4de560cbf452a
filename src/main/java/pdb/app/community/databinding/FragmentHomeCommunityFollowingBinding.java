/*
 * Binds the fragment_home_community_following layout, rooted at a PagerGestureImproveView, to its
 * refresh header, SmartRefreshLayout, feed RecyclerView and StateLayout. The inflate overloads
 * inflate the layout, optionally attach it to a parent, then defer to bind, which looks up the
 * four children by ID in a fixed order. A binding is only built once all four are present;
 * otherwise bind throws a NullPointerException naming the first ID that was not found.
 */
package pdb.app.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pdb.app.base.ui.header.WaterDropHeader;
import pdb.app.base.wigets.PagerGestureImproveView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.community.R;

public final class FragmentHomeCommunityFollowingBinding implements ViewBinding {
  @NonNull
  public final PagerGestureImproveView rootView;

  @NonNull
  public final WaterDropHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeFeeds;

  @NonNull
  public final StateLayout stateLayout;

  public FragmentHomeCommunityFollowingBinding(@NonNull PagerGestureImproveView rootView,
      @NonNull WaterDropHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHomeFeeds, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvHomeFeeds = rvHomeFeeds;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public PagerGestureImproveView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCommunityFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCommunityFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is passed as false so inflate returns the layout root rather than the
    // parent; the next lines attach it only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_community_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCommunityFollowingBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which ID is reported when several are missing: if both rvHomeFeeds and
    // stateLayout are absent, the block breaks at rvHomeFeeds and only that name appears in the
    // message.
    missingId: {
      id = R.id.refreshHeader;
      WaterDropHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvHomeFeeds;
      RecyclerView rvHomeFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeFeeds == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast requires a PagerGestureImproveView
      // root.
      return new FragmentHomeCommunityFollowingBinding((PagerGestureImproveView) rootView,
          refreshHeader, refreshLayout, rvHomeFeeds, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
