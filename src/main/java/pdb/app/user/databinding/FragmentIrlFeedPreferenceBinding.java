/*
 * Holds typed references to the views of the IRL feed preference layout, rooted at a
 * ConstraintLayout. Both inflate methods finish in bind, which resolves 16 required children by id
 * in a fixed order. It constructs the binding only when each one is present; the first absent id
 * stops the lookups and is reported in a NullPointerException. Every field except the root comes
 * from a lookup, and all are final once built.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.user.R;

public final class FragmentIrlFeedPreferenceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ComposeView composeRoot;

  @NonNull
  public final ActionCell datingAction;

  @NonNull
  public final ActionCell friendsAction;

  @NonNull
  public final ActionCell geoAction;

  @NonNull
  public final LinearLayout layoutMeetFriends;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final PBDTextView locationLabel;

  @NonNull
  public final ActionCell locationSettingAction;

  @NonNull
  public final PBDTextView meetFriendLabel;

  @NonNull
  public final PBDTextView meetFriendTips;

  @NonNull
  public final ActionCell openStatusAction;

  @NonNull
  public final PBDTextView openStatusLabel;

  @NonNull
  public final PBDTextView openStatusTips;

  @NonNull
  public final ActionCell relationshipAction;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Assigns each reference without any check of its own; nullness is only guaranteed when the
   * arguments come from bind, which has already found every view.
   */
  public FragmentIrlFeedPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull ComposeView composeRoot,
      @NonNull ActionCell datingAction, @NonNull ActionCell friendsAction,
      @NonNull ActionCell geoAction, @NonNull LinearLayout layoutMeetFriends,
      @NonNull LinearLayout layoutStatus, @NonNull PBDTextView locationLabel,
      @NonNull ActionCell locationSettingAction, @NonNull PBDTextView meetFriendLabel,
      @NonNull PBDTextView meetFriendTips, @NonNull ActionCell openStatusAction,
      @NonNull PBDTextView openStatusLabel, @NonNull PBDTextView openStatusTips,
      @NonNull ActionCell relationshipAction, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.composeRoot = composeRoot;
    this.datingAction = datingAction;
    this.friendsAction = friendsAction;
    this.geoAction = geoAction;
    this.layoutMeetFriends = layoutMeetFriends;
    this.layoutStatus = layoutStatus;
    this.locationLabel = locationLabel;
    this.locationSettingAction = locationSettingAction;
    this.meetFriendLabel = meetFriendLabel;
    this.meetFriendTips = meetFriendTips;
    this.openStatusAction = openStatusAction;
    this.openStatusLabel = openStatusLabel;
    this.openStatusTips = openStatusTips;
    this.relationshipAction = relationshipAction;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives the ConstraintLayout that bind was called with, so the caller can place or return it
    // as the fragment's content.
    return rootView;
  }

  @NonNull
  public static FragmentIrlFeedPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is then called on it directly.
   */
  @NonNull
  public static FragmentIrlFeedPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while addView below does
    // the attaching; doing both here would add the root twice.
    View root = inflater.inflate(R.layout.fragment_irl_feed_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in order; each failed lookup breaks out of the labeled block to the throw, and
   * the return runs only when the block finishes with all 16 views found. For example, if
   * appTopBar and composeRoot resolve but datingAction does not, the remaining lookups are skipped
   * and the message names datingAction. rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static FragmentIrlFeedPreferenceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    missingId: {
      // Setting id ahead of each lookup keeps it pointing at the view whose absence causes a
      // break.
      id = R.id.appTopBar;
      // The generic return is cast on assignment, so a view found under this id but of another
      // class throws ClassCastException here rather than breaking.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.composeRoot;
      ComposeView composeRoot = ViewBindings.findChildViewById(rootView, id);
      if (composeRoot == null) {
        break missingId;
      }

      id = R.id.datingAction;
      ActionCell datingAction = ViewBindings.findChildViewById(rootView, id);
      if (datingAction == null) {
        break missingId;
      }

      id = R.id.friendsAction;
      ActionCell friendsAction = ViewBindings.findChildViewById(rootView, id);
      if (friendsAction == null) {
        break missingId;
      }

      id = R.id.geoAction;
      ActionCell geoAction = ViewBindings.findChildViewById(rootView, id);
      if (geoAction == null) {
        break missingId;
      }

      id = R.id.layoutMeetFriends;
      LinearLayout layoutMeetFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetFriends == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      PBDTextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.locationSettingAction;
      ActionCell locationSettingAction = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingAction == null) {
        break missingId;
      }

      id = R.id.meetFriendLabel;
      PBDTextView meetFriendLabel = ViewBindings.findChildViewById(rootView, id);
      if (meetFriendLabel == null) {
        break missingId;
      }

      id = R.id.meetFriendTips;
      PBDTextView meetFriendTips = ViewBindings.findChildViewById(rootView, id);
      if (meetFriendTips == null) {
        break missingId;
      }

      id = R.id.openStatusAction;
      ActionCell openStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (openStatusAction == null) {
        break missingId;
      }

      id = R.id.openStatusLabel;
      PBDTextView openStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (openStatusLabel == null) {
        break missingId;
      }

      id = R.id.openStatusTips;
      PBDTextView openStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (openStatusTips == null) {
        break missingId;
      }

      id = R.id.relationshipAction;
      ActionCell relationshipAction = ViewBindings.findChildViewById(rootView, id);
      if (relationshipAction == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it is never checked for an id of its own.
      return new FragmentIrlFeedPreferenceBinding((ConstraintLayout) rootView, appTopBar,
          composeRoot, datingAction, friendsAction, geoAction, layoutMeetFriends, layoutStatus,
          locationLabel, locationSettingAction, meetFriendLabel, meetFriendTips, openStatusAction,
          openStatusLabel, openStatusTips, relationshipAction, stateLayout);
    }
    // Turns the failing int id into its readable resource name for the message; this can throw
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
