/*
 * Gives typed, ready-found references to the views of the item_user_typing layout, so callers read
 * fields instead of searching the tree themselves. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds eleven child views by id and hands them, with the
 * ConstraintLayout root, to the constructor. Callers can also call bind directly on a tree they
 * inflated elsewhere. Every field is final and set once, so a binding stays tied to the one tree
 * it was built from.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.FlowLabelsView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemUserTypingBinding implements ViewBinding {
  /**
   * Each view field holds the view that bind found under the id of the same name, or whatever the
   * constructor was given when it is called directly.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgProfile;

  @NonNull
  public final FlowLabelsView consensusLabels;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivProfileCatIcon;

  @NonNull
  public final ImageView ivProfileCover;

  @NonNull
  public final PBDTextView tvConsensus;

  @NonNull
  public final PBDTextView tvProfileName;

  @NonNull
  public final PBDTextView tvProfileSubCat;

  @NonNull
  public final PBDTextView tvTime;

  @NonNull
  public final PBDTextView tvUsers;

  @NonNull
  public final FlowLabelsView usersLabels;

  public ItemUserTypingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgProfile,
      @NonNull FlowLabelsView consensusLabels, @NonNull View divider,
      @NonNull ImageView ivProfileCatIcon, @NonNull ImageView ivProfileCover,
      @NonNull PBDTextView tvConsensus, @NonNull PBDTextView tvProfileName,
      @NonNull PBDTextView tvProfileSubCat, @NonNull PBDTextView tvTime,
      @NonNull PBDTextView tvUsers, @NonNull FlowLabelsView usersLabels) {
    // Stores each view as given with no null check, because the @NonNull marks are only
    // annotations; bind is the path that makes sure each view was actually found.
    this.rootView = rootView;
    this.bgProfile = bgProfile;
    this.consensusLabels = consensusLabels;
    this.divider = divider;
    this.ivProfileCatIcon = ivProfileCatIcon;
    this.ivProfileCover = ivProfileCover;
    this.tvConsensus = tvConsensus;
    this.tvProfileName = tvProfileName;
    this.tvProfileSubCat = tvProfileSubCat;
    this.tvTime = tvTime;
    this.tvUsers = tvUsers;
    this.usersLabels = usersLabels;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemUserTypingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned root is the layout's own root and not the
    // parent; parent only supplies layout params. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_user_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTypingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order. If both tvTime and tvUsers are absent, the break happens at
    // tvTime, tvUsers is never searched, and the message names tvTime.
    missingId: {
      id = R.id.bgProfile;
      View bgProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgProfile == null) {
        break missingId;
      }

      id = R.id.consensusLabels;
      FlowLabelsView consensusLabels = ViewBindings.findChildViewById(rootView, id);
      if (consensusLabels == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivProfileCatIcon;
      ImageView ivProfileCatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileCatIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileCover;
      ImageView ivProfileCover = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileCover == null) {
        break missingId;
      }

      id = R.id.tvConsensus;
      PBDTextView tvConsensus = ViewBindings.findChildViewById(rootView, id);
      if (tvConsensus == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      PBDTextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfileSubCat;
      PBDTextView tvProfileSubCat = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileSubCat == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PBDTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUsers;
      PBDTextView tvUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvUsers == null) {
        break missingId;
      }

      id = R.id.usersLabels;
      FlowLabelsView usersLabels = ViewBindings.findChildViewById(rootView, id);
      if (usersLabels == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The cast throws ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new ItemUserTypingBinding((ConstraintLayout) rootView, bgProfile, consensusLabels,
          divider, ivProfileCatIcon, ivProfileCover, tvConsensus, tvProfileName, tvProfileSubCat,
          tvTime, tvUsers, usersLabels);
    }
    // Runs only after a break. getResourceName turns the int id still held in id into a readable
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a view this binding needs fails here at bind time, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
