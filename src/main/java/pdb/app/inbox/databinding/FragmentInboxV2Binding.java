/*
 * Gives typed access to the fragment_inbox_v2 layout, whose root is a RelativeLayout. inflate
 * creates the tree, optionally adds it to a parent, and passes the root to bind. bind finds ten
 * children by id, among them a ViewPager2, a DividerTabLayout and a FrameLayout, and either builds
 * the binding or throws naming the first id it could not find. The fields are final, so one
 * instance always refers to the views of the single tree it was bound to.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.DividerTabLayout;
import pdb.app.base.wigets.banner.TwoLineActionBanner;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.inbox.InboxTouchNestedScrollView;
import pdb.app.inbox.MakeFriendsView;
import pdb.app.inbox.R;

public final class FragmentInboxV2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final BackdropVisualEffectView blurTabBar;

  @NonNull
  public final InboxTouchNestedScrollView coordinator;

  @NonNull
  public final FrameLayout inboxFragmentContainer;

  @NonNull
  public final PDBImageView makeFriendsArrow;

  @NonNull
  public final MakeFriendsView makeFriendsView;

  @NonNull
  public final TwoLineActionBanner notifyAction;

  /**
   * A RelativeLayout child distinct from rootView, which is also a RelativeLayout; getRoot returns
   * rootView, not this view.
   */
  @NonNull
  public final RelativeLayout scrollContent;

  @NonNull
  public final DividerTabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabPager;

  /**
   * Assigns every reference unchanged; nothing is checked here, so the non-null guarantee on the
   * fields comes from bind.
   */
  public FragmentInboxV2Binding(@NonNull RelativeLayout rootView, @NonNull AppTopBar appTopBar,
      @NonNull BackdropVisualEffectView blurTabBar,
      @NonNull InboxTouchNestedScrollView coordinator,
      @NonNull FrameLayout inboxFragmentContainer, @NonNull PDBImageView makeFriendsArrow,
      @NonNull MakeFriendsView makeFriendsView, @NonNull TwoLineActionBanner notifyAction,
      @NonNull RelativeLayout scrollContent, @NonNull DividerTabLayout tabLayout,
      @NonNull ViewPager2 tabPager) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.blurTabBar = blurTabBar;
    this.coordinator = coordinator;
    this.inboxFragmentContainer = inboxFragmentContainer;
    this.makeFriendsArrow = makeFriendsArrow;
    this.makeFriendsView = makeFriendsView;
    this.notifyAction = notifyAction;
    this.scrollContent = scrollContent;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInboxV2Binding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than parent; a given
    // parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_inbox_v2, parent, false);
    // parent must be non-null here; a null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.blurTabBar;
      BackdropVisualEffectView blurTabBar = ViewBindings.findChildViewById(rootView, id);
      if (blurTabBar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // The cast to InboxTouchNestedScrollView happens on assignment, so a view with this id of
      // another class throws ClassCastException instead of taking the missing-id path.
      InboxTouchNestedScrollView coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.inboxFragmentContainer;
      FrameLayout inboxFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (inboxFragmentContainer == null) {
        break missingId;
      }

      id = R.id.makeFriendsArrow;
      PDBImageView makeFriendsArrow = ViewBindings.findChildViewById(rootView, id);
      if (makeFriendsArrow == null) {
        break missingId;
      }

      id = R.id.makeFriendsView;
      MakeFriendsView makeFriendsView = ViewBindings.findChildViewById(rootView, id);
      if (makeFriendsView == null) {
        break missingId;
      }

      id = R.id.notifyAction;
      TwoLineActionBanner notifyAction = ViewBindings.findChildViewById(rootView, id);
      if (notifyAction == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      RelativeLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DividerTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabPager;
      ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      // Reached only with all ten views found; rootView must itself be a RelativeLayout for this
      // cast to pass.
      return new FragmentInboxV2Binding((RelativeLayout) rootView, appTopBar, blurTabBar, coordinator,
          inboxFragmentContainer, makeFriendsArrow, makeFriendsView, notifyAction, scrollContent,
          tabLayout, tabPager);
    }
    // Turns the int id of the failed lookup into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
