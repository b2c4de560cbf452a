/*
 * Wraps the view tree of the view_pdb_page_created layout, whose root is a NestedScrollView, and
 * exposes six PageActionView children and a LinearLayout as final fields. Both inflate overloads
 * end in bind. bind finds each required child by id in a fixed order, then either builds the
 * binding or throws, naming the first child it could not find. Once built, the binding holds only
 * these references and changes no state.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.user.R;
import pdb.app.user.pdbpage.PageActionView;

public final class ViewPdbPageCreatedBinding implements ViewBinding {
  /**
   * The root passed to bind. bind casts it to NestedScrollView, so a root of any other type fails
   * with ClassCastException before a binding exists.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final PageActionView actionAccessStatus;

  @NonNull
  public final PageActionView actionClearAllVote;

  @NonNull
  public final PageActionView actionContributorStatus;

  @NonNull
  public final PageActionView actionEditProfile;

  @NonNull
  public final PageActionView actionPdbStatus;

  @NonNull
  public final PageActionView actionVotingStatus;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Stores the given views without checking them; bind makes sure each one is non-null before it
   * calls this.
   */
  public ViewPdbPageCreatedBinding(@NonNull NestedScrollView rootView,
      @NonNull PageActionView actionAccessStatus, @NonNull PageActionView actionClearAllVote,
      @NonNull PageActionView actionContributorStatus, @NonNull PageActionView actionEditProfile,
      @NonNull PageActionView actionPdbStatus, @NonNull PageActionView actionVotingStatus,
      @NonNull LinearLayout actionsLayout) {
    this.rootView = rootView;
    this.actionAccessStatus = actionAccessStatus;
    this.actionClearAllVote = actionClearAllVote;
    this.actionContributorStatus = actionContributorStatus;
    this.actionEditProfile = actionEditProfile;
    this.actionPdbStatus = actionPdbStatus;
    this.actionVotingStatus = actionVotingStatus;
    this.actionsLayout = actionsLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static ViewPdbPageCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdbPageCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater never attaches the view, while parent is still
    // used to build the root's layout params. Attaching happens below only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.view_pdb_page_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdbPageCreatedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, if
    // the first two views exist but actionContributorStatus does not, the message names
    // actionContributorStatus. Lookups run in field order, so when several views are missing only
    // the first is reported.
    missingId: {
      id = R.id.actionAccessStatus;
      PageActionView actionAccessStatus = ViewBindings.findChildViewById(rootView, id);
      if (actionAccessStatus == null) {
        break missingId;
      }

      id = R.id.actionClearAllVote;
      PageActionView actionClearAllVote = ViewBindings.findChildViewById(rootView, id);
      if (actionClearAllVote == null) {
        break missingId;
      }

      id = R.id.actionContributorStatus;
      PageActionView actionContributorStatus = ViewBindings.findChildViewById(rootView, id);
      if (actionContributorStatus == null) {
        break missingId;
      }

      id = R.id.actionEditProfile;
      PageActionView actionEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionEditProfile == null) {
        break missingId;
      }

      id = R.id.actionPdbStatus;
      PageActionView actionPdbStatus = ViewBindings.findChildViewById(rootView, id);
      if (actionPdbStatus == null) {
        break missingId;
      }

      id = R.id.actionVotingStatus;
      PageActionView actionVotingStatus = ViewBindings.findChildViewById(rootView, id);
      if (actionVotingStatus == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ViewPdbPageCreatedBinding((NestedScrollView) rootView, actionAccessStatus,
          actionClearAllVote, actionContributorStatus, actionEditProfile, actionPdbStatus,
          actionVotingStatus, actionsLayout);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
