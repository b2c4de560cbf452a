/*
 * Binds the board detail screen: a FixBgCoordinateLayout root and twenty-six children, among them
 * a top bar, a scrolling content area, header images, feed list, sort filter, join state view,
 * counters and two plain View dividers. Either inflate overload builds the tree from
 * fragment_board_detail and calls bind, which searches each child by id in declaration order. Only
 * when all twenty-six are found does it call the constructor, which stores each in a final field;
 * the first one missing ends the search with a NullPointerException carrying its resource name.
 * Callers then reach every child through these fields instead of their own lookups.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.FixBgCoordinateLayout;
import pdb.app.base.wigets.JoinStateView;
import pdb.app.base.wigets.MaskImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SortFilterView;
import pdb.app.base.wigets.StackCircleImageGroup;
import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.WaterDropView;
import pdb.app.profilebase.R;

public final class FragmentBoardDetailBinding implements ViewBinding {
    /**
     * The root is a FixBgCoordinateLayout, and getRoot returns that type so callers need no cast
     * to use its methods.
     */
    @NonNull
    public final FixBgCoordinateLayout rootView;

    @NonNull
    public final AppTopBar appTopBar;

    @NonNull
    public final ConstraintLayout barContent;

    @NonNull
    public final NestedScrollView contentScroller;

    @NonNull
    public final PDBImageView crown;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerWiki;

    @NonNull
    public final WaterDropView dropLoading;

    /**
     * A second StateLayout, separate from stateLayout below; each is located by its own id.
     */
    @NonNull
    public final StateLayout feedStateLayout;

    @NonNull
    public final ImageButton ivAdd;

    @NonNull
    public final PDBImageView ivArrow;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final MaskImageView ivHeaderBg;

    @NonNull
    public final JoinStateView joinStateView;

    @NonNull
    public final LinearLayout layoutFeeds;

    @NonNull
    public final RecyclerView rvFeeds;

    @NonNull
    public final SortFilterView sortFilterView;

    @NonNull
    public final StackCircleImageGroup stackImages;

    @NonNull
    public final StateLayout stateLayout;

    /**
     * A ConstraintLayout Barrier is still a View, so it is found and stored like any other child.
     */
    @NonNull
    public final Barrier topBarrier;

    @NonNull
    public final FrameLayout topUserWrapper;

    @NonNull
    public final PBDTextView tvMemberCount;

    @NonNull
    public final PBDTextView tvPostCount;

    @NonNull
    public final PBDTextView tvSubCatName;

    @NonNull
    public final PBDTextView tvTitle;

    /**
     * Despite its prefix this field is a PDBImageView, since the lookup below assigns the view
     * found under that id to that type.
     */
    @NonNull
    public final PDBImageView tvViewPersonality;

    @NonNull
    public final PBDTextView tvWiki;

    /**
     * Like dividerWiki, stored only as a generic View.
     */
    @NonNull
    public final View viewDetail;

    /**
     * Arguments are matched by position only; with five PBDTextView and three PDBImageView
     * parameters, putting two of the same type in the wrong order would compile but point fields
     * at the wrong views.
     */
    public FragmentBoardDetailBinding(@NonNull FixBgCoordinateLayout rootView,
            @NonNull AppTopBar appTopBar, @NonNull ConstraintLayout barContent,
            @NonNull NestedScrollView contentScroller, @NonNull PDBImageView crown,
            @NonNull View dividerWiki, @NonNull WaterDropView dropLoading,
            @NonNull StateLayout feedStateLayout, @NonNull ImageButton ivAdd,
            @NonNull PDBImageView ivArrow, @NonNull ImageView ivCover,
            @NonNull MaskImageView ivHeaderBg, @NonNull JoinStateView joinStateView,
            @NonNull LinearLayout layoutFeeds, @NonNull RecyclerView rvFeeds,
            @NonNull SortFilterView sortFilterView, @NonNull StackCircleImageGroup stackImages,
            @NonNull StateLayout stateLayout, @NonNull Barrier topBarrier,
            @NonNull FrameLayout topUserWrapper, @NonNull PBDTextView tvMemberCount,
            @NonNull PBDTextView tvPostCount, @NonNull PBDTextView tvSubCatName,
            @NonNull PBDTextView tvTitle, @NonNull PDBImageView tvViewPersonality,
            @NonNull PBDTextView tvWiki, @NonNull View viewDetail) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.barContent = barContent;
        this.contentScroller = contentScroller;
        this.crown = crown;
        this.dividerWiki = dividerWiki;
        this.dropLoading = dropLoading;
        this.feedStateLayout = feedStateLayout;
        this.ivAdd = ivAdd;
        this.ivArrow = ivArrow;
        this.ivCover = ivCover;
        this.ivHeaderBg = ivHeaderBg;
        this.joinStateView = joinStateView;
        this.layoutFeeds = layoutFeeds;
        this.rvFeeds = rvFeeds;
        this.sortFilterView = sortFilterView;
        this.stackImages = stackImages;
        this.stateLayout = stateLayout;
        this.topBarrier = topBarrier;
        this.topUserWrapper = topUserWrapper;
        this.tvMemberCount = tvMemberCount;
        this.tvPostCount = tvPostCount;
        this.tvSubCatName = tvSubCatName;
        this.tvTitle = tvTitle;
        this.tvViewPersonality = tvViewPersonality;
        this.tvWiki = tvWiki;
        this.viewDetail = viewDetail;
    }

    @Override
    @NonNull
    public FixBgCoordinateLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBoardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and has no layout parameters
        // derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBoardDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so bind always receives the layout's own root;
        // attaching follows only when attachToParent is true, which then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_board_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBoardDetailBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id before searching, so a break leaves id naming the first missing
        // child; e.g. if ivCover and tvWiki were both absent, the nine lookups before ivCover
        // succeed, ivCover is reported, and tvWiki is never searched.
        missingId: {
            // Search order follows the field order, which fixes which child gets reported when
            // more than one is missing.
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }
            id = R.id.barContent;
            ConstraintLayout barContent = ViewBindings.findChildViewById(rootView, id);
            if (barContent == null) {
                break missingId;
            }
            id = R.id.contentScroller;
            NestedScrollView contentScroller = ViewBindings.findChildViewById(rootView, id);
            if (contentScroller == null) {
                break missingId;
            }
            id = R.id.crown;
            PDBImageView crown = ViewBindings.findChildViewById(rootView, id);
            if (crown == null) {
                break missingId;
            }
            id = R.id.dividerWiki;
            View dividerWiki = ViewBindings.findChildViewById(rootView, id);
            if (dividerWiki == null) {
                break missingId;
            }
            id = R.id.dropLoading;
            WaterDropView dropLoading = ViewBindings.findChildViewById(rootView, id);
            if (dropLoading == null) {
                break missingId;
            }
            id = R.id.feedStateLayout;
            StateLayout feedStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedStateLayout == null) {
                break missingId;
            }
            id = R.id.ivAdd;
            ImageButton ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }
            id = R.id.ivArrow;
            PDBImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.ivHeaderBg;
            MaskImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderBg == null) {
                break missingId;
            }
            id = R.id.joinStateView;
            JoinStateView joinStateView = ViewBindings.findChildViewById(rootView, id);
            if (joinStateView == null) {
                break missingId;
            }
            id = R.id.layoutFeeds;
            LinearLayout layoutFeeds = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeeds == null) {
                break missingId;
            }
            id = R.id.rvFeeds;
            RecyclerView rvFeeds = ViewBindings.findChildViewById(rootView, id);
            if (rvFeeds == null) {
                break missingId;
            }
            id = R.id.sortFilterView;
            SortFilterView sortFilterView = ViewBindings.findChildViewById(rootView, id);
            if (sortFilterView == null) {
                break missingId;
            }
            id = R.id.stackImages;
            StackCircleImageGroup stackImages = ViewBindings.findChildViewById(rootView, id);
            if (stackImages == null) {
                break missingId;
            }
            id = R.id.stateLayout;
            StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }
            // The barrier is required like every other child; a layout without it fails here just
            // as for a missing visible view.
            id = R.id.topBarrier;
            Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topBarrier == null) {
                break missingId;
            }
            id = R.id.topUserWrapper;
            FrameLayout topUserWrapper = ViewBindings.findChildViewById(rootView, id);
            if (topUserWrapper == null) {
                break missingId;
            }
            id = R.id.tvMemberCount;
            PBDTextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }
            id = R.id.tvPostCount;
            PBDTextView tvPostCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPostCount == null) {
                break missingId;
            }
            id = R.id.tvSubCatName;
            PBDTextView tvSubCatName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubCatName == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The value found under this id is assigned to a PDBImageView variable, so a view of
            // another type there would fail at this assignment.
            id = R.id.tvViewPersonality;
            PDBImageView tvViewPersonality = ViewBindings.findChildViewById(rootView, id);
            if (tvViewPersonality == null) {
                break missingId;
            }
            id = R.id.tvWiki;
            PBDTextView tvWiki = ViewBindings.findChildViewById(rootView, id);
            if (tvWiki == null) {
                break missingId;
            }
            id = R.id.viewDetail;
            View viewDetail = ViewBindings.findChildViewById(rootView, id);
            if (viewDetail == null) {
                break missingId;
            }
            // The cast requires the view passed to bind to be the FixBgCoordinateLayout root
            // itself; passing a child fails with ClassCastException.
            return new FragmentBoardDetailBinding((FixBgCoordinateLayout) rootView, appTopBar, barContent,
                    contentScroller, crown, dividerWiki, dropLoading, feedStateLayout, ivAdd, ivArrow,
                    ivCover, ivHeaderBg, joinStateView, layoutFeeds, rvFeeds, sortFilterView, stackImages,
                    stateLayout, topBarrier, topUserWrapper, tvMemberCount, tvPostCount, tvSubCatName,
                    tvTitle, tvViewPersonality, tvWiki, viewDetail);
        }
        // getResourceName turns the numeric id left after the break into its readable resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
