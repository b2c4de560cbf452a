/*
 * Binds the fragment_searching_result layout, whose root is a SearchRootContainer holding an
 * AppTopBar, a SearchInput, two RecyclerViews, a DividerTabLayout with a ViewPager2, a
 * PremiumBannerView and several plain views. inflate builds the tree and passes it to bind, which
 * finds fourteen children by id in a fixed order and throws on the first one absent. Because bind
 * calls the constructor only after every lookup succeeds, each field is non-null for any instance
 * obtained through bind or inflate.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.DividerTabLayout;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SearchInput;
import pdb.app.fundation.premium.banner.PremiumBannerView;
import pdb.app.search.R;
import pdb.app.search.result.SearchRootContainer;
import pdb.app.search.result.SearchStarterView;

public final class FragmentSearchingResultBinding implements ViewBinding {
  /**
   * Typed as the custom SearchRootContainer, so getRoot returns that type and bind casts the
   * inflated root to it.
   */
  @NonNull
  public final SearchRootContainer rootView;

  @NonNull
  public final AppTopBar appTopBar;

  /**
   * bgTop and bgVisitMask are bound as plain View, so only base View methods are available without
   * a cast.
   */
  @NonNull
  public final View bgTop;

  @NonNull
  public final View bgVisitMask;

  @NonNull
  public final PBDTextView btnCancel;

  @NonNull
  public final FrameLayout layoutSearchHint;

  @NonNull
  public final PremiumBannerView premiumBannerView;

  @NonNull
  public final ViewPager2 resultsPager;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvSearchContext;

  @NonNull
  public final SearchInput searchInput;

  @NonNull
  public final LinearLayout searchRecoreds;

  @NonNull
  public final SearchStarterView searchStarterView;

  @NonNull
  public final DividerTabLayout searchTopTab;

  @NonNull
  public final PBDTextView tvPowerServer;

  /**
   * Takes the root plus fourteen children in the same order bind finds them; calling it directly
   * skips the id checks bind performs.
   */
  public FragmentSearchingResultBinding(@NonNull SearchRootContainer rootView,
      @NonNull AppTopBar appTopBar, @NonNull View bgTop, @NonNull View bgVisitMask,
      @NonNull PBDTextView btnCancel, @NonNull FrameLayout layoutSearchHint,
      @NonNull PremiumBannerView premiumBannerView, @NonNull ViewPager2 resultsPager,
      @NonNull RecyclerView rvRecommend, @NonNull RecyclerView rvSearchContext,
      @NonNull SearchInput searchInput, @NonNull LinearLayout searchRecoreds,
      @NonNull SearchStarterView searchStarterView, @NonNull DividerTabLayout searchTopTab,
      @NonNull PBDTextView tvPowerServer) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bgTop = bgTop;
    this.bgVisitMask = bgVisitMask;
    this.btnCancel = btnCancel;
    this.layoutSearchHint = layoutSearchHint;
    this.premiumBannerView = premiumBannerView;
    this.resultsPager = resultsPager;
    this.rvRecommend = rvRecommend;
    this.rvSearchContext = rvSearchContext;
    this.searchInput = searchInput;
    this.searchRecoreds = searchRecoreds;
    this.searchStarterView = searchStarterView;
    this.searchTopTab = searchTopTab;
    this.tvPowerServer = tvPowerServer;
  }

  @Override
  @NonNull
  public SearchRootContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but is not attached to yet; addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_searching_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchingResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookup order is appTopBar first and tvPowerServer last; id is reassigned before each search,
    // so the exception reports only the first missing view, e.g. a layout lacking both btnCancel
    // and searchInput fails naming btnCancel.
    missingId: {
      id = R.id.appTopBar;
      // The generic lookup is cast to AppTopBar at assignment, so a view with this id of another
      // type throws ClassCastException rather than breaking out.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bgTop;
      // Found as plain View, so any view type with this id satisfies the lookup.
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.bgVisitMask;
      View bgVisitMask = ViewBindings.findChildViewById(rootView, id);
      if (bgVisitMask == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      PBDTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.layoutSearchHint;
      FrameLayout layoutSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHint == null) {
        break missingId;
      }

      id = R.id.premiumBannerView;
      PremiumBannerView premiumBannerView = ViewBindings.findChildViewById(rootView, id);
      if (premiumBannerView == null) {
        break missingId;
      }

      id = R.id.resultsPager;
      ViewPager2 resultsPager = ViewBindings.findChildViewById(rootView, id);
      if (resultsPager == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.rvSearchContext;
      RecyclerView rvSearchContext = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchContext == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchRecoreds;
      LinearLayout searchRecoreds = ViewBindings.findChildViewById(rootView, id);
      if (searchRecoreds == null) {
        break missingId;
      }

      id = R.id.searchStarterView;
      SearchStarterView searchStarterView = ViewBindings.findChildViewById(rootView, id);
      if (searchStarterView == null) {
        break missingId;
      }

      id = R.id.searchTopTab;
      DividerTabLayout searchTopTab = ViewBindings.findChildViewById(rootView, id);
      if (searchTopTab == null) {
        break missingId;
      }

      id = R.id.tvPowerServer;
      PBDTextView tvPowerServer = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerServer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a SearchRootContainer.
      return new FragmentSearchingResultBinding((SearchRootContainer) rootView, appTopBar, bgTop,
          bgVisitMask, btnCancel, layoutSearchHint, premiumBannerView, resultsPager, rvRecommend,
          rvSearchContext, searchInput, searchRecoreds, searchStarterView, searchTopTab,
          tvPowerServer);
    }
    // getResourceName turns the numeric id into a name of the form package:id/btnCancel for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
