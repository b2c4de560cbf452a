/*
 * Gives typed, final access to the views of the fragment_ai_friend_detail layout, so callers do
 * not have to look each one up. Callers either use an inflate overload, which inflates the layout
 * and passes its root to bind, or call bind directly on a view that already holds this layout.
 * bind looks up each required child by id in a fixed order. It builds the binding only when every
 * lookup succeeds and otherwise throws, naming the first id it could not find. The root must be a
 * StateLayout, and it is stored in two fields.
 */
package pdb.app.fundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.ui.header.WaterDropHeader;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.TouchNestedScrollView;
import pdb.app.base.wigets.UserFollowStateView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.common.billing.UsernameView;
import pdb.app.fundation.R;

/**
 * Holds one reference per view with an id in the layout; every field is final and set only by the
 * constructor, so a binding never changes which views it points to.
 */
public final class FragmentAiFriendDetailBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts the passed view to StateLayout, so a root
   * of any other type fails there.
   */
  @NonNull
  public final StateLayout rootView;

  @NonNull
  public final ConstraintLayout barContent;

  @NonNull
  public final View bgRelated;

  @NonNull
  public final View bgStatusBar;

  @NonNull
  public final BackdropVisualEffectView bioBlur;

  @NonNull
  public final View bioSpace;

  @NonNull
  public final BackdropVisualEffectView blurBack;

  @NonNull
  public final BackdropVisualEffectView blurEditProfile;

  @NonNull
  public final BackdropVisualEffectView blurMore;

  @NonNull
  public final BackdropVisualEffectView followBlur;

  @NonNull
  public final UserFollowStateView followView;

  @NonNull
  public final ConstraintLayout hiAndFollow;

  @NonNull
  public final PDBImageView ivBack;

  @NonNull
  public final PDBImageView ivBioQuote;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PDBImageView ivHeaderBg;

  @NonNull
  public final PDBImageView ivMore;

  @NonNull
  public final PDBImageView ivRelatedCover;

  @NonNull
  public final WaterDropHeader loadHeader;

  @NonNull
  public final TouchNestedScrollView mainContent;

  @NonNull
  public final View mask;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMoments;

  /**
   * A StateLayout found by its own id below the root, distinct from rootView and rootStateLayout,
   * which both hold the root itself.
   */
  @NonNull
  public final StateLayout scrollerLayout;

  // The root view again, exposed as its own field
  @NonNull
  public final StateLayout rootStateLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final View topSpace;

  @NonNull
  public final PBDTextView tvAdoptAI;

  @NonNull
  public final PBDTextView tvBio;

  @NonNull
  public final PBDTextView tvCreateBy;

  @NonNull
  public final PBDTextView tvDayLabels;

  @NonNull
  public final PBDTextView tvEditProfile;

  @NonNull
  public final PBDTextView tvFollowing;

  @NonNull
  public final PBDTextView tvHi;

  @NonNull
  public final PBDTextView tvLabels;

  @NonNull
  public final PBDTextView tvMoments;

  @NonNull
  public final UsernameView tvName;

  @NonNull
  public final PBDTextView tvOnline;

  @NonNull
  public final PBDTextView tvRelatedArrow;

  @NonNull
  public final PBDTextView tvRelatedName;

  /**
   * Stores the given views as they are, with no null or type checks; bind checks every lookup
   * before calling this and passes the same root object for both rootView and rootStateLayout.
   */
  public FragmentAiFriendDetailBinding(@NonNull StateLayout rootView,
      @NonNull ConstraintLayout barContent, @NonNull View bgRelated, @NonNull View bgStatusBar,
      @NonNull BackdropVisualEffectView bioBlur, @NonNull View bioSpace,
      @NonNull BackdropVisualEffectView blurBack,
      @NonNull BackdropVisualEffectView blurEditProfile,
      @NonNull BackdropVisualEffectView blurMore, @NonNull BackdropVisualEffectView followBlur,
      @NonNull UserFollowStateView followView, @NonNull ConstraintLayout hiAndFollow,
      @NonNull PDBImageView ivBack, @NonNull PDBImageView ivBioQuote, @NonNull PDBImageView ivCover,
      @NonNull PDBImageView ivHeaderBg, @NonNull PDBImageView ivMore,
      @NonNull PDBImageView ivRelatedCover, @NonNull WaterDropHeader loadHeader,
      @NonNull TouchNestedScrollView mainContent, @NonNull View mask,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMoments,
      @NonNull StateLayout scrollerLayout, @NonNull StateLayout rootStateLayout,
      @NonNull ConstraintLayout topBar, @NonNull View topSpace,
      @NonNull PBDTextView tvAdoptAI, @NonNull PBDTextView tvBio, @NonNull PBDTextView tvCreateBy,
      @NonNull PBDTextView tvDayLabels, @NonNull PBDTextView tvEditProfile,
      @NonNull PBDTextView tvFollowing, @NonNull PBDTextView tvHi, @NonNull PBDTextView tvLabels,
      @NonNull PBDTextView tvMoments, @NonNull UsernameView tvName, @NonNull PBDTextView tvOnline,
      @NonNull PBDTextView tvRelatedArrow, @NonNull PBDTextView tvRelatedName) {
    this.rootView = rootView;
    this.barContent = barContent;
    this.bgRelated = bgRelated;
    this.bgStatusBar = bgStatusBar;
    this.bioBlur = bioBlur;
    this.bioSpace = bioSpace;
    this.blurBack = blurBack;
    this.blurEditProfile = blurEditProfile;
    this.blurMore = blurMore;
    this.followBlur = followBlur;
    this.followView = followView;
    this.hiAndFollow = hiAndFollow;
    this.ivBack = ivBack;
    this.ivBioQuote = ivBioQuote;
    this.ivCover = ivCover;
    this.ivHeaderBg = ivHeaderBg;
    this.ivMore = ivMore;
    this.ivRelatedCover = ivRelatedCover;
    this.loadHeader = loadHeader;
    this.mainContent = mainContent;
    this.mask = mask;
    this.refreshLayout = refreshLayout;
    this.rvMoments = rvMoments;
    this.scrollerLayout = scrollerLayout;
    // When built by bind this receives the very object also stored in rootView, so the two fields
    // are interchangeable.
    this.rootStateLayout = rootStateLayout;
    this.topBar = topBar;
    this.topSpace = topSpace;
    this.tvAdoptAI = tvAdoptAI;
    this.tvBio = tvBio;
    this.tvCreateBy = tvCreateBy;
    this.tvDayLabels = tvDayLabels;
    this.tvEditProfile = tvEditProfile;
    this.tvFollowing = tvFollowing;
    this.tvHi = tvHi;
    this.tvLabels = tvLabels;
    this.tvMoments = tvMoments;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvRelatedArrow = tvRelatedArrow;
    this.tvRelatedName = tvRelatedName;
  }

  /**
   * Returns the root typed as StateLayout, so callers can use its own methods without a cast.
   */
  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; equal to calling
   * inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentAiFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from it even when nothing is
   * attached; parent must be non-null whenever attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static FragmentAiFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root afterwards, so the view given to
    // bind is the layout root itself rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.fragment_ai_friend_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws on any absent view, so a layout that lacks an expected id fails here at
    // inflation time instead of later at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentAiFriendDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing, which the code after the block turns into the message.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the throw below; a full pass returns from inside the block, so the throw
    // is reached only on a miss.
    missingId: {
      // Ids are tried in the order written here, so when several views are absent only the first
      // one, in this order, is reported.
      id = R.id.barContent;
      // findChildViewById searches the views under rootView, not rootView itself; its result type
      // is inferred from this variable, so a view of another class with this id throws
      // ClassCastException here instead of counting as missing.
      ConstraintLayout barContent = ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.bgRelated;
      View bgRelated = ViewBindings.findChildViewById(rootView, id);
      if (bgRelated == null) {
        break missingId;
      }

      id = R.id.bgStatusBar;
      View bgStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (bgStatusBar == null) {
        break missingId;
      }

      id = R.id.bioBlur;
      BackdropVisualEffectView bioBlur = ViewBindings.findChildViewById(rootView, id);
      if (bioBlur == null) {
        break missingId;
      }

      id = R.id.bioSpace;
      View bioSpace = ViewBindings.findChildViewById(rootView, id);
      if (bioSpace == null) {
        break missingId;
      }

      id = R.id.blurBack;
      BackdropVisualEffectView blurBack = ViewBindings.findChildViewById(rootView, id);
      if (blurBack == null) {
        break missingId;
      }

      id = R.id.blurEditProfile;
      BackdropVisualEffectView blurEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (blurEditProfile == null) {
        break missingId;
      }

      id = R.id.blurMore;
      BackdropVisualEffectView blurMore = ViewBindings.findChildViewById(rootView, id);
      if (blurMore == null) {
        break missingId;
      }

      id = R.id.followBlur;
      BackdropVisualEffectView followBlur = ViewBindings.findChildViewById(rootView, id);
      if (followBlur == null) {
        break missingId;
      }

      id = R.id.followView;
      UserFollowStateView followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.hiAndFollow;
      ConstraintLayout hiAndFollow = ViewBindings.findChildViewById(rootView, id);
      if (hiAndFollow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      PDBImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBioQuote;
      PDBImageView ivBioQuote = ViewBindings.findChildViewById(rootView, id);
      if (ivBioQuote == null) {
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

      id = R.id.ivRelatedCover;
      PDBImageView ivRelatedCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRelatedCover == null) {
        break missingId;
      }

      id = R.id.loadHeader;
      WaterDropHeader loadHeader = ViewBindings.findChildViewById(rootView, id);
      if (loadHeader == null) {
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvMoments;
      RecyclerView rvMoments = ViewBindings.findChildViewById(rootView, id);
      if (rvMoments == null) {
        break missingId;
      }

      id = R.id.scrollerLayout;
      StateLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      // The root cast runs at this point in the sequence: with a root that is not a StateLayout,
      // an absent id above this line still reports as NullPointerException, but the ids below are
      // never checked because the ClassCastException comes first.
      StateLayout rootView1 = (StateLayout) rootView;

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

      id = R.id.tvAdoptAI;
      PBDTextView tvAdoptAI = ViewBindings.findChildViewById(rootView, id);
      if (tvAdoptAI == null) {
        break missingId;
      }

      id = R.id.tvBio;
      PBDTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvCreateBy;
      PBDTextView tvCreateBy = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBy == null) {
        break missingId;
      }

      id = R.id.tvDayLabels;
      PBDTextView tvDayLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLabels == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      PBDTextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      PBDTextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvHi;
      PBDTextView tvHi = ViewBindings.findChildViewById(rootView, id);
      if (tvHi == null) {
        break missingId;
      }

      id = R.id.tvLabels;
      PBDTextView tvLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvLabels == null) {
        break missingId;
      }

      id = R.id.tvMoments;
      PBDTextView tvMoments = ViewBindings.findChildViewById(rootView, id);
      if (tvMoments == null) {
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

      id = R.id.tvRelatedArrow;
      PBDTextView tvRelatedArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedArrow == null) {
        break missingId;
      }

      id = R.id.tvRelatedName;
      PBDTextView tvRelatedName = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedName == null) {
        break missingId;
      }

      // Reached only when every lookup has found its view; the argument order must match the
      // constructor's parameters exactly, and rootView1 is passed twice, once for rootView and
      // once for rootStateLayout.
      return new FragmentAiFriendDetailBinding(rootView1, barContent, bgRelated,
          bgStatusBar, bioBlur, bioSpace, blurBack, blurEditProfile, blurMore, followBlur,
          followView, hiAndFollow, ivBack, ivBioQuote, ivCover, ivHeaderBg, ivMore, ivRelatedCover,
          loadHeader, mainContent, mask, refreshLayout, rvMoments, scrollerLayout, rootView1, topBar,
          topSpace, tvAdoptAI, tvBio, tvCreateBy, tvDayLabels, tvEditProfile, tvFollowing, tvHi,
          tvLabels, tvMoments, tvName, tvOnline, tvRelatedArrow, tvRelatedName);
    }
    // getResourceName turns the saved id into its full package:type/entry name; for example, if
    // tvHi were absent, the lookups through tvFollowing succeed, id is left as R.id.tvHi, and the
    // message ends with that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException, and no binding object exists, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
