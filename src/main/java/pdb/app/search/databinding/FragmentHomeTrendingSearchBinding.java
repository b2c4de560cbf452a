/*
 * Gives typed access to the views of the fragment_home_trending_search layout: a ConstraintLayout
 * root plus twenty-four required descendants. inflate creates the tree and forwards its root to
 * bind. bind looks up each child by id in a fixed sequence and constructs the binding only if
 * every lookup succeeds. The first failed lookup ends the sequence with a NullPointerException
 * carrying that view's resource name. Once built, the binding holds final references to views of
 * that single tree.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SearchInput;
import pdb.app.base.wigets.StateLayout;
import pdb.app.compose.widgets.TranslationSwitcher;
import pdb.app.personality.PlanetListView;
import pdb.app.personality.widgets.FootersView;
import pdb.app.personality.widgets.LearningView;
import pdb.app.personality.widgets.MakeFriendsView;
import pdb.app.personality.widgets.QuizzessView;
import pdb.app.profilebase.onlines.OnlineInterestUsersView;
import pdb.app.profilebase.widgets.TodayPersonalityView;
import pdb.app.search.R;
import pdb.app.search.home.CalculateChemistryView;

public final class FragmentHomeTrendingSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView bgBlur;

  @NonNull
  public final CalculateChemistryView calculateChemistryView;

  /**
   * Declared as RelativeLayout; the view with this id must really be one, or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final BadgeView coverBadge;

  @NonNull
  public final FootersView footersView;

  @NonNull
  public final BadgeView inboxBadge;

  @NonNull
  public final PDBImageView ivInbox;

  @NonNull
  public final PDBImageView ivUserCover;

  @NonNull
  public final LottieAnimationView lavOfferGift;

  /**
   * The field keeps the same spelling as the resource id it is bound from.
   */
  @NonNull
  public final LearningView leanringView;

  @NonNull
  public final MakeFriendsView makeFriendsView;

  /**
   * The field name and its declared type differ; bind fills it from R.id.nearbyBffs as an
   * OnlineInterestUsersView.
   */
  @NonNull
  public final OnlineInterestUsersView nearbyBffs;

  @NonNull
  public final PlanetListView planetsView;

  @NonNull
  public final StateLayout profileStateLayout;

  @NonNull
  public final QuizzessView quizzesView;

  /**
   * Typed as the SmartRefreshLayout from the scwang refresh library, so pull-to-refresh behaviour
   * is driven through that class.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * A ComposeView: a host for Compose UI inside this view-based layout, distinct from the
   * searchInput widget below.
   */
  @NonNull
  public final ComposeView searchExtend;

  @NonNull
  public final SearchInput searchInput;

  @NonNull
  public final TodayPersonalityView todayPersonalityView;

  /**
   * Typed as plain View, so any view carrying this id satisfies bind, and only View members are
   * reachable without a cast.
   */
  @NonNull
  public final View topAlign;

  @NonNull
  public final TranslationSwitcher translationSwitcher;

  @NonNull
  public final LinearLayout trendingProfiles;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Arguments are positional and several share a type (bgBlur, ivInbox and ivUserCover are all
   * PDBImageView; coverBadge and inboxBadge are both BadgeView). Swapping two of these compiles
   * silently, so the order here, in the field assignments and in bind's call must stay aligned.
   */
  public FragmentHomeTrendingSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView bgBlur, @NonNull CalculateChemistryView calculateChemistryView,
      @NonNull RelativeLayout contentContainer, @NonNull BadgeView coverBadge,
      @NonNull FootersView footersView, @NonNull BadgeView inboxBadge,
      @NonNull PDBImageView ivInbox, @NonNull PDBImageView ivUserCover,
      @NonNull LottieAnimationView lavOfferGift, @NonNull LearningView leanringView,
      @NonNull MakeFriendsView makeFriendsView, @NonNull OnlineInterestUsersView nearbyBffs,
      @NonNull PlanetListView planetsView, @NonNull StateLayout profileStateLayout,
      @NonNull QuizzessView quizzesView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCategory, @NonNull ComposeView searchExtend,
      @NonNull SearchInput searchInput, @NonNull TodayPersonalityView todayPersonalityView,
      @NonNull View topAlign, @NonNull TranslationSwitcher translationSwitcher,
      @NonNull LinearLayout trendingProfiles, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bgBlur = bgBlur;
    this.calculateChemistryView = calculateChemistryView;
    this.contentContainer = contentContainer;
    this.coverBadge = coverBadge;
    this.footersView = footersView;
    this.inboxBadge = inboxBadge;
    this.ivInbox = ivInbox;
    this.ivUserCover = ivUserCover;
    this.lavOfferGift = lavOfferGift;
    this.leanringView = leanringView;
    this.makeFriendsView = makeFriendsView;
    this.nearbyBffs = nearbyBffs;
    this.planetsView = planetsView;
    this.profileStateLayout = profileStateLayout;
    this.quizzesView = quizzesView;
    this.refreshLayout = refreshLayout;
    this.rvCategory = rvCategory;
    this.searchExtend = searchExtend;
    this.searchInput = searchInput;
    this.todayPersonalityView = todayPersonalityView;
    this.topAlign = topAlign;
    this.translationSwitcher = translationSwitcher;
    this.trendingProfiles = trendingProfiles;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, never one of the child views.
    return rootView;
  }

  @NonNull
  public static FragmentHomeTrendingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached, and the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTrendingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned View is the layout root rather than
    // parent. Passing parent still lets the root's layout params be generated for that container.
    View root = inflater.inflate(R.layout.fragment_home_trending_search, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTrendingSearchBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error after a break names exactly the view that was not
    // found.
    int id;
    // Every break jumps past the return to the throw below. For example, if only searchInput is
    // absent, the nineteen earlier lookups succeed, id is R.id.searchInput, and that name appears
    // in the message.
    missingId: {
      id = R.id.bgBlur;
      // The lookup searches below rootView, and the result is assigned to the declared type. A
      // view with this id but a different class fails with a ClassCastException, not the
      // missing-view error.
      PDBImageView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ids, and they stop at the first absent view,
      // so a layout missing several views reports only the earliest one in this sequence.
      id = R.id.calculateChemistryView;
      CalculateChemistryView calculateChemistryView = ViewBindings.findChildViewById(rootView, id);
      if (calculateChemistryView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.coverBadge;
      BadgeView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.footersView;
      FootersView footersView = ViewBindings.findChildViewById(rootView, id);
      if (footersView == null) {
        break missingId;
      }

      id = R.id.inboxBadge;
      BadgeView inboxBadge = ViewBindings.findChildViewById(rootView, id);
      if (inboxBadge == null) {
        break missingId;
      }

      id = R.id.ivInbox;
      PDBImageView ivInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivInbox == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      PDBImageView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.lavOfferGift;
      LottieAnimationView lavOfferGift = ViewBindings.findChildViewById(rootView, id);
      if (lavOfferGift == null) {
        break missingId;
      }

      // Looks up the resource id named "leanringView", which matches the id's spelling in R.id.
      id = R.id.leanringView;
      LearningView leanringView = ViewBindings.findChildViewById(rootView, id);
      if (leanringView == null) {
        break missingId;
      }

      id = R.id.makeFriendsView;
      MakeFriendsView makeFriendsView = ViewBindings.findChildViewById(rootView, id);
      if (makeFriendsView == null) {
        break missingId;
      }

      id = R.id.nearbyBffs;
      OnlineInterestUsersView nearbyBffs = ViewBindings.findChildViewById(rootView, id);
      if (nearbyBffs == null) {
        break missingId;
      }

      id = R.id.planetsView;
      PlanetListView planetsView = ViewBindings.findChildViewById(rootView, id);
      if (planetsView == null) {
        break missingId;
      }

      // This StateLayout is a child of the root, looked up like the others.
      id = R.id.profileStateLayout;
      StateLayout profileStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileStateLayout == null) {
        break missingId;
      }

      id = R.id.quizzesView;
      QuizzessView quizzesView = ViewBindings.findChildViewById(rootView, id);
      if (quizzesView == null) {
        break missingId;
      }

      // Found here by id; the outer ConstraintLayout root is not searched for it.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.searchExtend;
      ComposeView searchExtend = ViewBindings.findChildViewById(rootView, id);
      if (searchExtend == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.todayPersonalityView;
      TodayPersonalityView todayPersonalityView = ViewBindings.findChildViewById(rootView, id);
      if (todayPersonalityView == null) {
        break missingId;
      }

      // Checked for presence only; the View type accepts any widget class with this id.
      id = R.id.topAlign;
      View topAlign = ViewBindings.findChildViewById(rootView, id);
      if (topAlign == null) {
        break missingId;
      }

      id = R.id.translationSwitcher;
      TranslationSwitcher translationSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (translationSwitcher == null) {
        break missingId;
      }

      id = R.id.trendingProfiles;
      LinearLayout trendingProfiles = ViewBindings.findChildViewById(rootView, id);
      if (trendingProfiles == null) {
        break missingId;
      }

      // tvTitle is the last lookup, so reaching the return below means all twenty-four descendants
      // were found.
      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A different root element throws ClassCastException
      // here, after all child lookups have already succeeded.
      return new FragmentHomeTrendingSearchBinding((ConstraintLayout) rootView, bgBlur,
          calculateChemistryView, contentContainer, coverBadge, footersView, inboxBadge, ivInbox,
          ivUserCover, lavOfferGift, leanringView, makeFriendsView, nearbyBffs, planetsView,
          profileStateLayout, quizzesView, refreshLayout, rvCategory, searchExtend, searchInput,
          todayPersonalityView, topAlign, translationSwitcher, trendingProfiles, tvTitle);
    }
    // Converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException with a readable name, rather than
    // letting a null reach the constructor.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
