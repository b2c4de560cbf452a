/*
 * Binds fragment_pdb_page_contributors, a ConstraintLayout with a top bar, a MaskImageView
 * background, a ViewPager2 and a Material Components TabLayout. inflate creates the view tree and
 * passes it to bind. bind looks up the four children by id in field order and throws a
 * NullPointerException naming the first one missing. Otherwise it returns an immutable holder
 * whose getRoot gives the ConstraintLayout.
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

import com.google.android.material.tabs.TabLayout;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.MaskImageView;
import pdb.app.user.R;

public final class FragmentPdbPageContributorsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final MaskImageView bgImg;

  @NonNull
  public final ViewPager2 pager;

  /**
   * This is the Material Components TabLayout, unlike the DividerTabLayout used by other bindings
   * in this package.
   */
  @NonNull
  public final TabLayout tabLayout;

  public FragmentPdbPageContributorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull MaskImageView bgImg, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bgImg = bgImg;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdbPageContributorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdbPageContributorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, since the inflater is told not to
    // attach.
    View root = inflater.inflate(R.layout.fragment_pdb_page_contributors, parent, false);
    if (attachToParent) {
      // addView runs only when the caller asks, and in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdbPageContributorsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit for lookup failures: each break skips the return
    // and lands on the throw with id set to the failed lookup.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      // If bgImg and pager were both absent, the message would name bgImg, because it is checked
      // earlier.
      id = R.id.bgImg;
      MaskImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; all four children are known non-null at this
      // point.
      return new FragmentPdbPageContributorsBinding((ConstraintLayout) rootView, appTopBar, bgImg,
          pager, tabLayout);
    }
    // The resource name is resolved only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
