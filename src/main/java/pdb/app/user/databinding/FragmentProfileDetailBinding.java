/*
 * Binds the profile detail screen, whose root is a CoordinatorLayoutBmp holding forty-one child
 * references: a top bar, a cover image, scrolling content, a tab strip and pager, several
 * RecyclerView lists with their LinearLayout wrappers, Compose hosts, Lottie animations, text
 * fields and an included source-report section. inflate creates the hierarchy and passes it to
 * bind. bind looks each child up by id in a fixed sequence and builds the binding only when every
 * lookup succeeds. Otherwise it throws for the first id that is absent. All fields are final, so a
 * binding always reflects the one view tree it was built from.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.fundation.ai.AIFriendsView;
import pdb.app.profilebase.databinding.ViewSoureReportBinding;
import pdb.app.profilebase.onlines.OnlineInterestUsersView;
import pdb.app.user.R;
import pdb.app.user.profile.AddCloseImageButton;
import pdb.app.user.profile.CoordinatorLayoutBmp;
import pdb.app.user.profile.ProfileCreateChooseView;
import pdb.app.user.profile.ProfilePeekTabLayout;
import pdb.app.user.profile.ProfileScrollerView;
import pdb.app.user.profile.ProfileVotesView;

public final class FragmentProfileDetailBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to this type, so the layout must use
   * CoordinatorLayoutBmp as its root element.
   */
  @NonNull
  public final CoordinatorLayoutBmp rootView;

  @NonNull
  public final AIFriendsView aiFriendView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ProfileScrollerView baseContent;

  @NonNull
  public final ConstraintLayout baseMainContainer;

  /**
   * Two fields, this one and ivFavorite, share the LottieAnimationView type, so they are told
   * apart only by name and lookup id.
   */
  @NonNull
  public final LottieAnimationView chemistryBg;

  @NonNull
  public final LinearLayout chemistryLayout;

  @NonNull
  public final ProfileCreateChooseView chooseView;

  @NonNull
  public final AddCloseImageButton ivAdd;

  @NonNull
  public final LottieAnimationView ivFavorite;

  @NonNull
  public final ImageView ivMainCover;

  /**
   * ComposeView hosts such as this one, reactionCompose and sharePopup show nothing until content
   * is set on them by the code that uses this binding.
   */
  @NonNull
  public final ComposeView labelVotes;

  @NonNull
  public final LinearLayout layoutMainTop;

  @NonNull
  public final OnlineInterestUsersView onlineInterestView;

  /**
   * Typed only as View, so callers get no type-specific methods; the same holds for indicator-like
   * fields such as peekTabContainer, tabIndicatorBg and viewDragIndicator.
   */
  @NonNull
  public final View overlayColor;

  /**
   * A Space draws nothing, so this reference and safeSpace are useful only through their layout
   * size and position.
   */
  @NonNull
  public final Space peek;

  @NonNull
  public final FrameLayout peekContainer;

  @NonNull
  public final ProfilePeekTabLayout peekTab;

  @NonNull
  public final View peekTabContainer;

  @NonNull
  public final ViewPager2 profileViewPager;

  @NonNull
  public final ProfileVotesView profileVotesView;

  @NonNull
  public final ComposeView reactionCompose;

  @NonNull
  public final LinearLayout relatedActingLayout;

  @NonNull
  public final LinearLayout relatedInterestedLayout;

  @NonNull
  public final LinearLayout relatedWorksLayout;

  /**
   * Each related list has a separate LinearLayout wrapper field (relatedActingLayout,
   * relatedInterestedLayout, relatedWorksLayout), so the list and its container can be reached
   * independently.
   */
  @NonNull
  public final RecyclerView rvRelatedActings;

  @NonNull
  public final RecyclerView rvRelatedInterested;

  @NonNull
  public final RecyclerView rvRelatedWorks;

  @NonNull
  public final RecyclerView rvSubcategories;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final Space safeSpace;

  @NonNull
  public final ComposeView sharePopup;

  /**
   * Unlike the other fields this is a nested binding, not a View; the included section's root and
   * children are reached through it.
   */
  @NonNull
  public final ViewSoureReportBinding sourceReport;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final View tabIndicatorBg;

  @NonNull
  public final PBDTextView tvActiingCount;

  @NonNull
  public final PBDTextView tvChemistry;

  @NonNull
  public final PBDTextView tvInterested;

  @NonNull
  public final PBDTextView tvName;

  @NonNull
  public final PBDTextView tvProfileContent;

  @NonNull
  public final PBDTextView tvWorksCount;

  @NonNull
  public final View viewDragIndicator;

  /**
   * Stores each reference as given, with no checks. Arguments are positional and many parameters
   * share a type (View, LinearLayout, RecyclerView, PBDTextView), so swapping two of the same type
   * still compiles but binds the wrong view.
   */
  public FragmentProfileDetailBinding(@NonNull CoordinatorLayoutBmp rootView,
      @NonNull AIFriendsView aiFriendView, @NonNull AppTopBar appTopBar,
      @NonNull ProfileScrollerView baseContent, @NonNull ConstraintLayout baseMainContainer,
      @NonNull LottieAnimationView chemistryBg, @NonNull LinearLayout chemistryLayout,
      @NonNull ProfileCreateChooseView chooseView, @NonNull AddCloseImageButton ivAdd,
      @NonNull LottieAnimationView ivFavorite, @NonNull ImageView ivMainCover,
      @NonNull ComposeView labelVotes, @NonNull LinearLayout layoutMainTop,
      @NonNull OnlineInterestUsersView onlineInterestView, @NonNull View overlayColor,
      @NonNull Space peek, @NonNull FrameLayout peekContainer, @NonNull ProfilePeekTabLayout peekTab,
      @NonNull View peekTabContainer, @NonNull ViewPager2 profileViewPager,
      @NonNull ProfileVotesView profileVotesView, @NonNull ComposeView reactionCompose,
      @NonNull LinearLayout relatedActingLayout, @NonNull LinearLayout relatedInterestedLayout,
      @NonNull LinearLayout relatedWorksLayout, @NonNull RecyclerView rvRelatedActings,
      @NonNull RecyclerView rvRelatedInterested, @NonNull RecyclerView rvRelatedWorks,
      @NonNull RecyclerView rvSubcategories,
      @NonNull RecyclerView rvWorks, @NonNull Space safeSpace, @NonNull ComposeView sharePopup,
      @NonNull ViewSoureReportBinding sourceReport, @NonNull StateLayout stateLayout,
      @NonNull View tabIndicatorBg, @NonNull PBDTextView tvActiingCount, @NonNull PBDTextView tvChemistry,
      @NonNull PBDTextView tvInterested, @NonNull PBDTextView tvName,
      @NonNull PBDTextView tvProfileContent, @NonNull PBDTextView tvWorksCount,
      @NonNull View viewDragIndicator) {
    this.rootView = rootView;
    this.aiFriendView = aiFriendView;
    this.appTopBar = appTopBar;
    this.baseContent = baseContent;
    this.baseMainContainer = baseMainContainer;
    this.chemistryBg = chemistryBg;
    this.chemistryLayout = chemistryLayout;
    this.chooseView = chooseView;
    this.ivAdd = ivAdd;
    this.ivFavorite = ivFavorite;
    this.ivMainCover = ivMainCover;
    this.labelVotes = labelVotes;
    this.layoutMainTop = layoutMainTop;
    this.onlineInterestView = onlineInterestView;
    this.overlayColor = overlayColor;
    this.peek = peek;
    this.peekContainer = peekContainer;
    this.peekTab = peekTab;
    this.peekTabContainer = peekTabContainer;
    this.profileViewPager = profileViewPager;
    this.profileVotesView = profileVotesView;
    this.reactionCompose = reactionCompose;
    this.relatedActingLayout = relatedActingLayout;
    this.relatedInterestedLayout = relatedInterestedLayout;
    this.relatedWorksLayout = relatedWorksLayout;
    this.rvRelatedActings = rvRelatedActings;
    this.rvRelatedInterested = rvRelatedInterested;
    this.rvRelatedWorks = rvRelatedWorks;
    this.rvSubcategories = rvSubcategories;
    this.rvWorks = rvWorks;
    this.safeSpace = safeSpace;
    this.sharePopup = sharePopup;
    this.sourceReport = sourceReport;
    this.stateLayout = stateLayout;
    this.tabIndicatorBg = tabIndicatorBg;
    this.tvActiingCount = tvActiingCount;
    this.tvChemistry = tvChemistry;
    this.tvInterested = tvInterested;
    this.tvName = tvName;
    this.tvProfileContent = tvProfileContent;
    this.tvWorksCount = tvWorksCount;
    this.viewDragIndicator = viewDragIndicator;
  }

  /**
   * Returns the root stored at construction, typed as CoordinatorLayoutBmp rather than View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayoutBmp getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not turned into
   * layout parameters until it is added to some parent.
   */
  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the view is added in a separate
    // step below, and that step throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup; on a break it still holds the id that was not found,
    // which the code after the block turns into the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if several ids are absent only
      // the earliest in this sequence is reported, and views found before it are dropped.
      id = R.id.aiFriendView;
      AIFriendsView aiFriendView = ViewBindings.findChildViewById(rootView, id);
      if (aiFriendView == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.baseContent;
      ProfileScrollerView baseContent = ViewBindings.findChildViewById(rootView, id);
      if (baseContent == null) {
        break missingId;
      }

      id = R.id.baseMainContainer;
      ConstraintLayout baseMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseMainContainer == null) {
        break missingId;
      }

      id = R.id.chemistryBg;
      LottieAnimationView chemistryBg = ViewBindings.findChildViewById(rootView, id);
      if (chemistryBg == null) {
        break missingId;
      }

      id = R.id.chemistryLayout;
      LinearLayout chemistryLayout = ViewBindings.findChildViewById(rootView, id);
      if (chemistryLayout == null) {
        break missingId;
      }

      id = R.id.chooseView;
      ProfileCreateChooseView chooseView = ViewBindings.findChildViewById(rootView, id);
      if (chooseView == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AddCloseImageButton ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      LottieAnimationView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivMainCover;
      ImageView ivMainCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMainCover == null) {
        break missingId;
      }

      id = R.id.labelVotes;
      ComposeView labelVotes = ViewBindings.findChildViewById(rootView, id);
      if (labelVotes == null) {
        break missingId;
      }

      id = R.id.layoutMainTop;
      LinearLayout layoutMainTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainTop == null) {
        break missingId;
      }

      id = R.id.onlineInterestView;
      OnlineInterestUsersView onlineInterestView = ViewBindings.findChildViewById(rootView, id);
      if (onlineInterestView == null) {
        break missingId;
      }

      id = R.id.overlayColor;
      View overlayColor = ViewBindings.findChildViewById(rootView, id);
      if (overlayColor == null) {
        break missingId;
      }

      id = R.id.peek;
      Space peek = ViewBindings.findChildViewById(rootView, id);
      if (peek == null) {
        break missingId;
      }

      id = R.id.peekContainer;
      FrameLayout peekContainer = ViewBindings.findChildViewById(rootView, id);
      if (peekContainer == null) {
        break missingId;
      }

      id = R.id.peekTab;
      ProfilePeekTabLayout peekTab = ViewBindings.findChildViewById(rootView, id);
      if (peekTab == null) {
        break missingId;
      }

      id = R.id.peekTabContainer;
      View peekTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (peekTabContainer == null) {
        break missingId;
      }

      id = R.id.profileViewPager;
      ViewPager2 profileViewPager = ViewBindings.findChildViewById(rootView, id);
      if (profileViewPager == null) {
        break missingId;
      }

      id = R.id.profileVotesView;
      ProfileVotesView profileVotesView = ViewBindings.findChildViewById(rootView, id);
      if (profileVotesView == null) {
        break missingId;
      }

      id = R.id.reactionCompose;
      ComposeView reactionCompose = ViewBindings.findChildViewById(rootView, id);
      if (reactionCompose == null) {
        break missingId;
      }

      id = R.id.relatedActingLayout;
      LinearLayout relatedActingLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedActingLayout == null) {
        break missingId;
      }

      id = R.id.relatedInterestedLayout;
      LinearLayout relatedInterestedLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedInterestedLayout == null) {
        break missingId;
      }

      id = R.id.relatedWorksLayout;
      LinearLayout relatedWorksLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedWorksLayout == null) {
        break missingId;
      }

      id = R.id.rvRelatedActings;
      RecyclerView rvRelatedActings = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedActings == null) {
        break missingId;
      }

      id = R.id.rvRelatedInterested;
      RecyclerView rvRelatedInterested = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedInterested == null) {
        break missingId;
      }

      id = R.id.rvRelatedWorks;
      RecyclerView rvRelatedWorks = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedWorks == null) {
        break missingId;
      }

      id = R.id.rvSubcategories;
      RecyclerView rvSubcategories = ViewBindings.findChildViewById(rootView, id);
      if (rvSubcategories == null) {
        break missingId;
      }

      // tabIndicatorBg is looked up between rvSubcategories and rvWorks, so a layout missing both
      // tabIndicatorBg and rvWorks reports tabIndicatorBg; its place in the constructor call below
      // is different and does not depend on this order.
      id = R.id.tabIndicatorBg;
      View tabIndicatorBg = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorBg == null) {
        break missingId;
      }

      id = R.id.rvWorks;
      RecyclerView rvWorks = ViewBindings.findChildViewById(rootView, id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.safeSpace;
      Space safeSpace = ViewBindings.findChildViewById(rootView, id);
      if (safeSpace == null) {
        break missingId;
      }

      id = R.id.sharePopup;
      ComposeView sharePopup = ViewBindings.findChildViewById(rootView, id);
      if (sharePopup == null) {
        break missingId;
      }

      id = R.id.sourceReport;
      // The included section is found as a plain View and bound on the next line, before
      // stateLayout and the later ids are checked.
      View sourceReport = ViewBindings.findChildViewById(rootView, id);
      if (sourceReport == null) {
        break missingId;
      }
      // Any failure inside ViewSoureReportBinding.bind surfaces here, ahead of a missing view
      // further down this list.
      ViewSoureReportBinding binding_sourceReport = ViewSoureReportBinding.bind(sourceReport);

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvActiingCount;
      PBDTextView tvActiingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActiingCount == null) {
        break missingId;
      }

      id = R.id.tvChemistry;
      PBDTextView tvChemistry = ViewBindings.findChildViewById(rootView, id);
      if (tvChemistry == null) {
        break missingId;
      }

      id = R.id.tvInterested;
      PBDTextView tvInterested = ViewBindings.findChildViewById(rootView, id);
      if (tvInterested == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProfileContent;
      PBDTextView tvProfileContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileContent == null) {
        break missingId;
      }

      id = R.id.tvWorksCount;
      PBDTextView tvWorksCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWorksCount == null) {
        break missingId;
      }

      id = R.id.viewDragIndicator;
      View viewDragIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewDragIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout root is CoordinatorLayoutBmp; another root type throws
      // ClassCastException here, after every lookup has already succeeded. Arguments follow the
      // constructor's parameter order, not the lookup order, which is why binding_sourceReport,
      // stateLayout and tabIndicatorBg sit together although tabIndicatorBg was found much
      // earlier.
      return new FragmentProfileDetailBinding((CoordinatorLayoutBmp) rootView, aiFriendView,
          appTopBar, baseContent, baseMainContainer, chemistryBg, chemistryLayout, chooseView, ivAdd,
          ivFavorite, ivMainCover, labelVotes, layoutMainTop, onlineInterestView, overlayColor, peek,
          peekContainer, peekTab, peekTabContainer, profileViewPager, profileVotesView,
          reactionCompose, relatedActingLayout, relatedInterestedLayout, relatedWorksLayout,
          rvRelatedActings, rvRelatedInterested, rvRelatedWorks, rvSubcategories, rvWorks, safeSpace,
          sharePopup, binding_sourceReport, stateLayout, tabIndicatorBg, tvActiingCount, tvChemistry, tvInterested, tvName,
          tvProfileContent, tvWorksCount, viewDragIndicator);
    }
    // getResourceName gives the full name in the form package:id/name, so the message says which
    // view is absent rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
