/*
 * Inflates the collection detail layout and holds typed, non-null references to its top bar, cover
 * and like images, text fields, item list, sort filter and two state layouts. Callers can go
 * through inflate or inflateAndBind, which both end in bind, or call bind directly on a view that
 * was inflated elsewhere. bind looks up each required child by id in a fixed order. It either
 * returns a fully populated instance or throws, naming the first id it could not find. The
 * instance only stores references and keeps no view state of its own.
 */
package pdb.app.collections.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SortFilterView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.collections.R;

/**
 * Every public field points at a view inside rootView's hierarchy, so the fields describe only
 * that one inflation; inflating again yields a separate set of views and a separate binding.
 */
public final class FragmentCollectionDetailBinding implements ViewBinding {
	public final CoordinatorLayout rootView;
	
	public final AppTopBar appTopBar;
	
	public final ConstraintLayout barContent;
	
	public final NestedScrollView contentScroller;
	
	public final AppCompatImageView ivCover;
	
	public final AppCompatImageView ivLike;
	
	public final StateLayout listStateLayout;
	
	public final RecyclerView rvCollectionItems;
	
	public final FrameLayout sortFilterLayout;
	
	public final SortFilterView sortFilterView;
	
	public final StateLayout stateLayout;
	
	public final PBDTextView tvDesc;
	
	public final PBDTextView tvFolderName;
	
	public final PBDTextView tvItem;
	
	public final PBDTextView tvItemCount;
	
	public final PBDTextView tvLike;
	
	public final PBDTextView tvLikeCount;
	
	public final PBDTextView tvLikes;
	
	public final PBDTextView tvUpdateTime;
	
	public final PBDTextView tvUsername;
	
	/**
	 * Performs no null checks itself; bind is the path that guarantees every argument was found
	 * before construction.
	 */
	public FragmentCollectionDetailBinding(CoordinatorLayout rootView, AppTopBar appTopBar, ConstraintLayout barContent,
			NestedScrollView contentScroller, AppCompatImageView ivCover, AppCompatImageView ivLike, StateLayout listStateLayout,
			RecyclerView rvCollectionItems, FrameLayout sortFilterLayout, SortFilterView sortFilterView, StateLayout stateLayout, PBDTextView tvDesc,
			PBDTextView tvFolderName, PBDTextView tvItem, PBDTextView tvItemCount, PBDTextView tvLike, PBDTextView tvLikeCount,
			PBDTextView tvLikes, PBDTextView tvUpdateTime, PBDTextView tvUsername) {
		this.rootView = rootView;
		this.appTopBar = appTopBar;
		this.barContent = barContent;
		this.contentScroller = contentScroller;
		this.ivCover = ivCover;
		this.ivLike = ivLike;
		this.listStateLayout = listStateLayout;
		this.rvCollectionItems = rvCollectionItems;
		this.sortFilterLayout = sortFilterLayout;
		this.sortFilterView = sortFilterView;
		this.stateLayout = stateLayout;
		this.tvDesc = tvDesc;
		this.tvFolderName = tvFolderName;
		this.tvItem = tvItem;
		this.tvItemCount = tvItemCount;
		this.tvLike = tvLike;
		this.tvLikeCount = tvLikeCount;
		this.tvLikes = tvLikes;
		this.tvUpdateTime = tvUpdateTime;
		this.tvUsername = tvUsername;
	}
	
	/**
	 * Returns the CoordinatorLayout that bind was given, typed narrowly so callers can use it
	 * without casting.
	 */
	@Override
	public CoordinatorLayout getRoot() {
		return rootView;
	}
	
	/**
	 * Inflates without a parent, so the root's layout params come only from its own attributes
	 * rather than from a container.
	 */
	@NonNull
	public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndBind(inflater, null, false);
	}
	
	/**
	 * Inflates with attachToRoot false so LayoutInflater returns the layout's own root rather than
	 * viewGroup, while still passing viewGroup so matching layout params are generated. The root
	 * is then added by hand only when addToGroup is true, and in that case viewGroup must be
	 * non-null or addView throws.
	 */
	public static FragmentCollectionDetailBinding inflateAndBind(LayoutInflater inflater,
			ViewGroup viewGroup, boolean addToGroup) {
		View root = inflater.inflate(R.layout.fragment_collection_detail, viewGroup, false);
		if (addToGroup)
			viewGroup.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static FragmentCollectionDetailBinding bind(@NonNull View root) {
		// Holds the id of the lookup currently being tried, so after a break it still names the
		// view that was missing.
		int id;
		// Any failed lookup breaks out of this labelled block and falls through to the exception
		// below; reaching the return means all nineteen children were found.
		missingId: {
			id = R.id.appTopBar;
			// findChildViewById looks only below root, never at root itself, and the cast assumes
			// the layout puts this id on an AppTopBar; a view of another type there throws
			// ClassCastException instead of reaching the missing-id path.
			AppTopBar appTopBar = (AppTopBar)ViewBindings.findChildViewById(root, id);
			if (appTopBar == null) {
				break missingId;
			}
			
			id = R.id.barContent;
			ConstraintLayout barContent = (ConstraintLayout)ViewBindings.findChildViewById(root, id);
			if (barContent == null) {
				break missingId;
			}
			
			id = R.id.contentScroller;
			NestedScrollView contentScroller = (NestedScrollView)ViewBindings.findChildViewById(root, id);
			if (contentScroller == null) {
				break missingId;
			}
			
			id = R.id.ivCover;
			AppCompatImageView ivCover = (AppCompatImageView)ViewBindings.findChildViewById(root, id);
			if (ivCover == null) {
				break missingId;
			}
			
			id = R.id.ivLike;
			AppCompatImageView ivLike = (AppCompatImageView)ViewBindings.findChildViewById(root, id);
			if (ivLike == null) {
				break missingId;
			}
			
			id = R.id.listStateLayout;
			StateLayout listStateLayout = (StateLayout)ViewBindings.findChildViewById(root, id);
			if (listStateLayout == null) {
				break missingId;
			}
			
			id = R.id.rvCollectionItems;
			RecyclerView rvCollectionItems = (RecyclerView)ViewBindings.findChildViewById(root, id);
			if (rvCollectionItems == null) {
				break missingId;
			}
			
			id = R.id.sortFilterLayout;
			FrameLayout sortFilterLayout = (FrameLayout)ViewBindings.findChildViewById(root, id);
			if (sortFilterLayout == null) {
				break missingId;
			}
			
			id = R.id.sortFilterView;
			SortFilterView sortFilterView = (SortFilterView)ViewBindings.findChildViewById(root, id);
			if (sortFilterView == null) {
				break missingId;
			}
			
			id = R.id.stateLayout;
			StateLayout stateLayout = (StateLayout)ViewBindings.findChildViewById(root, id);
			if (stateLayout == null) {
				break missingId;
			}
			
			id = R.id.tvDesc;
			PBDTextView tvDesc = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvDesc == null) {
				break missingId;
			}
			
			id = R.id.tvFolderName;
			PBDTextView tvFolderName = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvFolderName == null) {
				break missingId;
			}
			
			id = R.id.tvItem;
			PBDTextView tvItem = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvItem == null) {
				break missingId;
			}
			
			id = R.id.tvItemCount;
			PBDTextView tvItemCount = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvItemCount == null) {
				break missingId;
			}
			
			id = R.id.tvLike;
			PBDTextView tvLike = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvLike == null) {
				break missingId;
			}
			
			id = R.id.tvLikeCount;
			PBDTextView tvLikeCount = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvLikeCount == null) {
				break missingId;
			}
			
			id = R.id.tvLikes;
			PBDTextView tvLikes = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvLikes == null) {
				break missingId;
			}
			
			id = R.id.tvUpdateTime;
			PBDTextView tvUpdateTime = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvUpdateTime == null) {
				break missingId;
			}
			
			id = R.id.tvUsername;
			PBDTextView tvUsername = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvUsername == null) {
				break missingId;
			}
			
			// The layout's root must be a CoordinatorLayout; otherwise this cast throws
			// ClassCastException even after every lookup has succeeded.
			return new FragmentCollectionDetailBinding((CoordinatorLayout) root, appTopBar, barContent, contentScroller, ivCover, ivLike, listStateLayout, rvCollectionItems, sortFilterLayout, sortFilterView, stateLayout, tvDesc, tvFolderName, tvItem, tvItemCount, tvLike, tvLikeCount, tvLikes, tvUpdateTime, tvUsername);
		}
		// Example: if tvDesc is absent, the ten lookups before it succeed and are discarded, id
		// still holds R.id.tvDesc, and the message ends with that id's resource name in
		// package:type/entry form. The exception is a NullPointerException even though nothing
		// null was dereferenced.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
