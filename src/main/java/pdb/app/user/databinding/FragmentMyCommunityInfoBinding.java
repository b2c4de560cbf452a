/*
 * Binds fragment_my_community_info, a ConstraintLayout with a top bar, a DividerTabLayout and a
 * ViewPager2 that together form a tabbed pager. inflate creates the tree and delegates to bind.
 * bind resolves the three children in order and throws, naming the first missing id, before
 * anything is constructed. Linking the tabs to the pager pages is not done here; the binding only
 * exposes the views.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.DividerTabLayout;
import pdb.app.user.R;

public final class FragmentMyCommunityInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final DividerTabLayout tabLayout;

  /**
   * viewPager is exposed as a ViewPager2, so its pages come from whatever adapter the caller
   * installs.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public FragmentMyCommunityInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull DividerTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCommunityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCommunityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false; attaching is handled by the next step so this method
    // controls when addView runs.
    View root = inflater.inflate(R.layout.fragment_my_community_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCommunityInfoBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control leaves this block with id still set to that view's id,
    // and no binding object is created.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DividerTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached once all three children were found; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new FragmentMyCommunityInfoBinding((ConstraintLayout) rootView, appTopBar, tabLayout,
          viewPager);
    }
    // The message joins a fixed prefix with the resource name, for example the full name of the
    // viewPager id when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
