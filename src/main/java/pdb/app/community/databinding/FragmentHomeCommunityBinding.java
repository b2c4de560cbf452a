/*
 * Binds the fragment_home_community layout to its water-drop refresh header, SmartRefreshLayout
 * and feed RecyclerView, with a PagerGestureImproveLinearView as the root. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, then hand it to bind. bind
 * resolves the three children by ID in order and either returns a complete binding or throws
 * naming the first ID it could not find.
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
import pdb.app.base.wigets.PagerGestureImproveLinearView;
import pdb.app.community.R;

public final class FragmentHomeCommunityBinding implements ViewBinding {
  @NonNull
  public final PagerGestureImproveLinearView rootView;

  @NonNull
  public final WaterDropHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeFeeds;

  public FragmentHomeCommunityBinding(@NonNull PagerGestureImproveLinearView rootView,
      @NonNull WaterDropHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHomeFeeds) {
    this.rootView = rootView;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvHomeFeeds = rvHomeFeeds;
  }

  @Override
  @NonNull
  public PagerGestureImproveLinearView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; it must be non-null when attachToParent is true
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just searched, e.g.
    // a missing refreshLayout leaves id equal to R.id.refreshLayout, which getResourceName turns
    // into the package:type/entry name used in the message.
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

      // The root cast throws ClassCastException if the layout's root is a different view type.
      return new FragmentHomeCommunityBinding((PagerGestureImproveLinearView) rootView,
          refreshHeader, refreshLayout, rvHomeFeeds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
