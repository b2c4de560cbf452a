/*
 * Ties the fragment_online_users_detail layout to typed references for its root and eleven child
 * views. Callers either inflate the layout through one of the two inflate methods, both of which
 * end in bind, or pass a root they inflated themselves straight to bind. bind looks up every child
 * by id in a fixed order and builds the binding only once all of them are found. The first absent
 * child stops the lookup and raises an exception that names it. The resulting object just holds
 * those references, and getRoot returns the root so it can serve as the fragment's view.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.CoordinatorLayoutWithScrollState;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;
import pdb.app.profilebase.widgets.OnlineUserBubbleViewV2;

public final class FragmentOnlineUsersDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayoutWithScrollState rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ConstraintLayout barContent;

  @NonNull
  public final LottieAnimationView bgLottie;

  @NonNull
  public final View bgMask;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final OnlineUserBubbleViewV2 onlineUsersView;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvListTitle;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Stores the given views as they are, with no checks of its own. bind is the path that
   * guarantees each one was actually found, so a direct call must supply matching views itself.
   */
  public FragmentOnlineUsersDetailBinding(@NonNull CoordinatorLayoutWithScrollState rootView,
      @NonNull AppTopBar appTopBar, @NonNull ConstraintLayout barContent,
      @NonNull LottieAnimationView bgLottie, @NonNull View bgMask,
      @NonNull AppCompatImageView ivCover, @NonNull OnlineUserBubbleViewV2 onlineUsersView,
      @NonNull RecyclerView rvUsers, @NonNull StateLayout stateLayout,
      @NonNull PBDTextView tvListTitle, @NonNull PBDTextView tvSubtitle,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.barContent = barContent;
    this.bgLottie = bgLottie;
    this.bgMask = bgMask;
    this.ivCover = ivCover;
    this.onlineUsersView = onlineUsersView;
    this.rvUsers = rvUsers;
    this.stateLayout = stateLayout;
    this.tvListTitle = tvListTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayoutWithScrollState getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineUsersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineUsersDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching,
    // when asked, is done by the explicit addView below, which therefore needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_online_users_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineUsersDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in declaration order, so when several views are absent only the first is
    // reported. id always holds the id of the lookup that just failed.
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

      id = R.id.bgMask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.onlineUsersView;
      OnlineUserBubbleViewV2 onlineUsersView = ViewBindings.findChildViewById(rootView, id);
      if (onlineUsersView == null) {
        break missingId;
      }

      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvListTitle;
      PBDTextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      PBDTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root must itself be a
      // CoordinatorLayoutWithScrollState, otherwise this cast throws ClassCastException.
      return new FragmentOnlineUsersDetailBinding((CoordinatorLayoutWithScrollState) rootView,
          appTopBar, barContent, bgLottie, bgMask, ivCover, onlineUsersView, rvUsers, stateLayout,
          tvListTitle, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry. For
    // example, the message ends in id/rvUsers when the recycler view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
