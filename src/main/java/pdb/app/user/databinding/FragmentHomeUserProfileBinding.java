/*
 * Holds typed references to the views of the user profile fragment layout, whose root is a
 * SwipeRefreshLayout. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root straight to bind. bind fetches 31
 * children by resource id in a fixed order and takes the root itself as the 32nd, refreshLayout.
 * It builds the binding only if every lookup succeeds, and the first missing id aborts with an
 * exception naming it. All fields are final, so a binding never switches to other views after it
 * is built.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.DividerTabLayout;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.TouchNestedScrollView;
import pdb.app.base.wigets.post.UserAudioView;
import pdb.app.blur.view.BackdropVisualEffectImageView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.common.billing.UsernameView;
import pdb.app.user.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete layout class.
 */
public final class FragmentHomeUserProfileBinding implements ViewBinding {
  /**
   * When the binding comes from bind, this is the very same object as refreshLayout, because bind
   * passes the root for both.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout barContent;

  @NonNull
  public final BackdropVisualEffectView blurBack;

  @NonNull
  public final BackdropVisualEffectView blurMore;

  @NonNull
  public final BackdropVisualEffectView blurRelation;

  @NonNull
  public final BackdropVisualEffectView blurShare;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ComposeView hiAndFollow;

  @NonNull
  public final Space interestSpace;

  @NonNull
  public final BackdropVisualEffectImageView ivAward;

  @NonNull
  public final PDBImageView ivBack;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PDBImageView ivHeaderBg;

  @NonNull
  public final PDBImageView ivMore;

  @NonNull
  public final ImageButton ivNewPost;

  @NonNull
  public final TouchNestedScrollView mainContent;

  @NonNull
  public final View mask;

  @NonNull
  public final StateLayout pagerStateLayout;

  /**
   * Filled without any id lookup: bind casts the root view into this slot, so it duplicates
   * rootView rather than naming a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout scrollerLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final DividerTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final View topSpace;

  @NonNull
  public final PBDTextView tvDayLabels;

  @NonNull
  public final PBDTextView tvFollowState;

  @NonNull
  public final PBDTextView tvLabels;

  @NonNull
  public final UsernameView tvName;

  @NonNull
  public final PBDTextView tvOnline;

  @NonNull
  public final PBDTextView tvRelation;

  @NonNull
  public final BackdropVisualEffectView userAudioBlur;

  @NonNull
  public final UserAudioView userAudioView;

  @NonNull
  public final ViewPager2 userTabPager;

  public FragmentHomeUserProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout barContent, @NonNull BackdropVisualEffectView blurBack,
      @NonNull BackdropVisualEffectView blurMore, @NonNull BackdropVisualEffectView blurRelation,
      @NonNull BackdropVisualEffectView blurShare, @NonNull Barrier bottomBarrier,
      @NonNull ComposeView hiAndFollow, @NonNull Space interestSpace,
      @NonNull BackdropVisualEffectImageView ivAward, @NonNull PDBImageView ivBack,
      @NonNull PDBImageView ivCover, @NonNull PDBImageView ivHeaderBg, @NonNull PDBImageView ivMore,
      @NonNull ImageButton ivNewPost, @NonNull TouchNestedScrollView mainContent,
      @NonNull View mask, @NonNull StateLayout pagerStateLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout scrollerLayout,
      @NonNull StateLayout stateLayout, @NonNull DividerTabLayout tabLayout,
      @NonNull ConstraintLayout topBar, @NonNull View topSpace, @NonNull PBDTextView tvDayLabels,
      @NonNull PBDTextView tvFollowState, @NonNull PBDTextView tvLabels, @NonNull UsernameView tvName,
      @NonNull PBDTextView tvOnline, @NonNull PBDTextView tvRelation,
      @NonNull BackdropVisualEffectView userAudioBlur, @NonNull UserAudioView userAudioView,
      @NonNull ViewPager2 userTabPager) {
    this.rootView = rootView;
    this.barContent = barContent;
    this.blurBack = blurBack;
    this.blurMore = blurMore;
    this.blurRelation = blurRelation;
    this.blurShare = blurShare;
    this.bottomBarrier = bottomBarrier;
    this.hiAndFollow = hiAndFollow;
    this.interestSpace = interestSpace;
    this.ivAward = ivAward;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivHeaderBg = ivHeaderBg;
    this.ivMore = ivMore;
    this.ivNewPost = ivNewPost;
    this.mainContent = mainContent;
    this.mask = mask;
    this.pagerStateLayout = pagerStateLayout;
    this.refreshLayout = refreshLayout;
    this.scrollerLayout = scrollerLayout;
    this.stateLayout = stateLayout;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.topSpace = topSpace;
    this.tvDayLabels = tvDayLabels;
    this.tvFollowState = tvFollowState;
    this.tvLabels = tvLabels;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvRelation = tvRelation;
    this.userAudioBlur = userAudioBlur;
    this.userAudioView = userAudioView;
    this.userTabPager = userTabPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the SwipeRefreshLayout that bind received, typed to the concrete class instead of
    // plain View.
    return rootView;
  }

  @NonNull
  public static FragmentHomeUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentHomeUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params for the root, and
    // attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.fragment_home_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after the optional addView, so if bind throws, the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up each required child in the order below and returns a binding only when all are found.
   * The labeled block is the sole error path: every null check breaks out of it, skips the return,
   * and lands on the throw with id still naming the view that failed. For example, if barContent
   * and blurBack exist but blurMore does not, id ends as R.id.blurMore and the message names that
   * resource. rootView must be a SwipeRefreshLayout or the casts fail.
   */
  @NonNull
  public static FragmentHomeUserProfileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    // id is set before each lookup, not after, so a break leaves it holding the id just sought.
    missingId: {
      id = R.id.barContent;
      // findChildViewById returns null when no view under rootView has the id, which drives the
      // break. A view that exists with a different class fails at this assignment with
      // ClassCastException instead of reaching the missing-id path.
      ConstraintLayout barContent = ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.blurBack;
      BackdropVisualEffectView blurBack = ViewBindings.findChildViewById(rootView, id);
      if (blurBack == null) {
        break missingId;
      }

      id = R.id.blurMore;
      BackdropVisualEffectView blurMore = ViewBindings.findChildViewById(rootView, id);
      if (blurMore == null) {
        break missingId;
      }

      id = R.id.blurRelation;
      BackdropVisualEffectView blurRelation = ViewBindings.findChildViewById(rootView, id);
      if (blurRelation == null) {
        break missingId;
      }

      id = R.id.blurShare;
      BackdropVisualEffectView blurShare = ViewBindings.findChildViewById(rootView, id);
      if (blurShare == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.hiAndFollow;
      ComposeView hiAndFollow = ViewBindings.findChildViewById(rootView, id);
      if (hiAndFollow == null) {
        break missingId;
      }

      id = R.id.interestSpace;
      Space interestSpace = ViewBindings.findChildViewById(rootView, id);
      if (interestSpace == null) {
        break missingId;
      }

      id = R.id.ivAward;
      BackdropVisualEffectImageView ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.ivBack;
      PDBImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      PDBImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.ivMore;
      PDBImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivNewPost;
      ImageButton ivNewPost = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPost == null) {
        break missingId;
      }

      id = R.id.mainContent;
      TouchNestedScrollView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.pagerStateLayout;
      StateLayout pagerStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerStateLayout == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.pagerStateLayout until the next assignment, and this step
      // can only fail with a ClassCastException, never with the missing-view exception.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.scrollerLayout;
      LinearLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DividerTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvDayLabels;
      PBDTextView tvDayLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLabels == null) {
        break missingId;
      }

      id = R.id.tvFollowState;
      PBDTextView tvFollowState = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowState == null) {
        break missingId;
      }

      id = R.id.tvLabels;
      PBDTextView tvLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvLabels == null) {
        break missingId;
      }

      id = R.id.tvName;
      UsernameView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      PBDTextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      PBDTextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.userAudioBlur;
      BackdropVisualEffectView userAudioBlur = ViewBindings.findChildViewById(rootView, id);
      if (userAudioBlur == null) {
        break missingId;
      }

      id = R.id.userAudioView;
      UserAudioView userAudioView = ViewBindings.findChildViewById(rootView, id);
      if (userAudioView == null) {
        break missingId;
      }

      id = R.id.userTabPager;
      ViewPager2 userTabPager = ViewBindings.findChildViewById(rootView, id);
      if (userTabPager == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed; the root goes in twice, first as rootView and
      // again as refreshLayout.
      return new FragmentHomeUserProfileBinding((SwipeRefreshLayout) rootView, barContent,
          blurBack, blurMore, blurRelation, blurShare, bottomBarrier, hiAndFollow, interestSpace,
          ivAward, ivBack, ivCover, ivHeaderBg, ivMore, ivNewPost, mainContent, mask,
          pagerStateLayout, refreshLayout, scrollerLayout, stateLayout, tabLayout, topBar, topSpace,
          tvDayLabels, tvFollowState, tvLabels, tvName, tvOnline, tvRelation, userAudioBlur,
          userAudioView, userTabPager);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id rather than a number; it throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller of bind or inflate gets either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
