/*
 * Binds the fragment_online_users_interest_detail layout to typed references for its root and
 * twelve child views. Both inflate methods funnel into bind, which also accepts a root inflated
 * elsewhere. bind resolves the children one id at a time and constructs the binding only after
 * every one is found. Otherwise it stops at the first gap and throws with that view's resource
 * name. The instance only keeps the references, and getRoot hands back the coordinator root for
 * use as the fragment's view.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.CoordinatorLayoutWithScrollState;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.OnlineUserBubbleViewV2;

public final class FragmentOnlineUsersInterestDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayoutWithScrollState rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ConstraintLayout barContent;

  @NonNull
  public final LottieAnimationView bgLottie;

  @NonNull
  public final LinearLayout hobbyLayout;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final PDBImageView ivSave;

  @NonNull
  public final OnlineUserBubbleViewV2 onlineUsersView;

  /**
   * Despite its name, this field holds a ComposeView rather than a RecyclerView, so the list is
   * filled by setting Compose content on it, not by attaching an adapter.
   */
  @NonNull
  public final ComposeView rvUsers;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvHobby;

  @NonNull
  public final PBDTextView tvListTitle;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Assigns the views without validation. Only bind checks that each one exists, so callers
   * building this directly must pass views from the matching layout.
   */
  public FragmentOnlineUsersInterestDetailBinding(
      @NonNull CoordinatorLayoutWithScrollState rootView, @NonNull AppTopBar appTopBar,
      @NonNull ConstraintLayout barContent, @NonNull LottieAnimationView bgLottie,
      @NonNull LinearLayout hobbyLayout, @NonNull AppCompatImageView ivCover,
      @NonNull PDBImageView ivSave, @NonNull OnlineUserBubbleViewV2 onlineUsersView,
      @NonNull ComposeView rvUsers, @NonNull StateLayout stateLayout, @NonNull PBDTextView tvHobby,
      @NonNull PBDTextView tvListTitle, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.barContent = barContent;
    this.bgLottie = bgLottie;
    this.hobbyLayout = hobbyLayout;
    this.ivCover = ivCover;
    this.ivSave = ivSave;
    this.onlineUsersView = onlineUsersView;
    this.rvUsers = rvUsers;
    this.stateLayout = stateLayout;
    this.tvHobby = tvHobby;
    this.tvListTitle = tvListTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayoutWithScrollState getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineUsersInterestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root keeps default layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineUsersInterestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root picks up its layout params. Attachment is left to the
    // explicit addView, which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_online_users_interest_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineUsersInterestDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Children are checked in declaration order, and the loop stops at the first miss. If both
    // hobbyLayout and tvTitle are absent, only hobbyLayout is named.
    missingId: {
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

      id = R.id.bgLottie;
      LottieAnimationView bgLottie = ViewBindings.findChildViewById(rootView, id);
      if (bgLottie == null) {
        break missingId;
      }

      id = R.id.hobbyLayout;
      LinearLayout hobbyLayout = ViewBindings.findChildViewById(rootView, id);
      if (hobbyLayout == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivSave;
      PDBImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.onlineUsersView;
      OnlineUserBubbleViewV2 onlineUsersView = ViewBindings.findChildViewById(rootView, id);
      if (onlineUsersView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to ComposeView happens at this assignment. A
      // view of another type under this id would throw ClassCastException here, not a missing-view
      // error.
      id = R.id.rvUsers;
      ComposeView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvHobby;
      PBDTextView tvHobby = ViewBindings.findChildViewById(rootView, id);
      if (tvHobby == null) {
        break missingId;
      }

      id = R.id.tvListTitle;
      PBDTextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after every child was found. It requires the root to be a
      // CoordinatorLayoutWithScrollState, or the cast fails.
      return new FragmentOnlineUsersInterestDetailBinding((CoordinatorLayoutWithScrollState) rootView,
          appTopBar, barContent, bgLottie, hobbyLayout, ivCover, ivSave, onlineUsersView, rvUsers,
          stateLayout, tvHobby, tvListTitle, tvTitle);
    }
    // The message uses the full resource name of the first id that was not found, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
