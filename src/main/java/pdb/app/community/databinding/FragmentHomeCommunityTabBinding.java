/*
 * Binds the fragment_home_community_tab layout, whose root is a SwipeRefreshLayout, to its post
 * button and background, top bar, content container, cover image with badge and tab ViewPager2.
 * inflate optionally attaches the inflated root to a parent and then calls bind, which resolves
 * six children by ID and uses the root itself as the refresh view before resolving the pager. The
 * result exposes the same SwipeRefreshLayout twice, as rootView and refreshRoot, so code may use
 * either.
 */
package pdb.app.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.BadgeView;
import pdb.app.community.R;

public final class FragmentHomeCommunityTabBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final PDBImageView addPostBg;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final BadgeView coverBadge;

  @NonNull
  public final ImageButton ivNewPost;

  @NonNull
  public final PDBImageView ivUserCover;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshRoot;

  @NonNull
  public final ViewPager2 tabPager;

  public FragmentHomeCommunityTabBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PDBImageView addPostBg, @NonNull AppTopBar appTopBar,
      @NonNull RelativeLayout contentRoot, @NonNull BadgeView coverBadge,
      @NonNull ImageButton ivNewPost, @NonNull PDBImageView ivUserCover,
      @NonNull SwipeRefreshLayout refreshRoot, @NonNull ViewPager2 tabPager) {
    this.rootView = rootView;
    this.addPostBg = addPostBg;
    this.appTopBar = appTopBar;
    this.contentRoot = contentRoot;
    this.coverBadge = coverBadge;
    this.ivNewPost = ivNewPost;
    this.ivUserCover = ivUserCover;
    this.refreshRoot = refreshRoot;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCommunityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCommunityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home_community_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCommunityTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and break out on the first null, leaving id at that ID, so the
    // exception names the first missing view, e.g. an absent coverBadge is reported even if
    // tabPager is also missing.
    missingId: {
      id = R.id.addPostBg;
      PDBImageView addPostBg = ViewBindings.findChildViewById(rootView, id);
      if (addPostBg == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      RelativeLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.coverBadge;
      BadgeView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.ivNewPost;
      ImageButton ivNewPost = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPost == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      PDBImageView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      // No lookup here: the refresh view is the root, so id is left unchanged and this step cannot
      // cause a missing-ID error; the cast throws ClassCastException if the root is not a
      // SwipeRefreshLayout.
      SwipeRefreshLayout refreshRoot = (SwipeRefreshLayout) rootView;

      id = R.id.tabPager;
      ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      return new FragmentHomeCommunityTabBinding((SwipeRefreshLayout) rootView, addPostBg,
          appTopBar, contentRoot, coverBadge, ivNewPost, ivUserCover, refreshRoot, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
