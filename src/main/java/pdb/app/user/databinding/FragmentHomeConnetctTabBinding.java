/*
 * Binds the home connect tab layout, whose root is an IRLRootFrameLayout, to thirteen fields
 * covering the top bar, cover area, tab strip, compose bar, fragment container and option buttons.
 * bind looks up ten children by ID in a fixed order and stops at the first missing one. The root
 * itself fills irlRootFrame without any lookup. The one-argument inflate delegates to the
 * three-argument overload, which inflates, attaches if asked and binds, so every path returns a
 * fully populated binding or throws.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.DividerTabLayout;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;
import pdb.app.user.irl.IRLRootFrameLayout;

public final class FragmentHomeConnetctTabBinding implements ViewBinding {

  @NonNull
  public final IRLRootFrameLayout rootView;

  @NonNull
  public final ComposeView barCompose;

  @NonNull
  public final View barSpace;

  @NonNull
  public final BadgeView coverBadge;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final LinearLayout feedTopBar;

  /**
   * This is the same object as rootView, because bind assigns it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final IRLRootFrameLayout irlRootFrame;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final PDBImageView ivOptions;

  @NonNull
  public final PDBImageView ivRewind;

  @NonNull
  public final PDBImageView ivUserCover;

  @NonNull
  public final DividerTabLayout tabLayout;

  @NonNull
  public final PBDTextView tvIrlGenderTitle;

  /**
   * bind calls this with rootView and irlRootFrame as the same instance, after checking each
   * looked-up child for null.
   */
  public FragmentHomeConnetctTabBinding(@NonNull IRLRootFrameLayout rootView,
      @NonNull ComposeView barCompose, @NonNull View barSpace, @NonNull BadgeView coverBadge,
      @NonNull FrameLayout coverLayout, @NonNull LinearLayout feedTopBar,
      @NonNull IRLRootFrameLayout irlRootFrame,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull PDBImageView ivOptions,
      @NonNull PDBImageView ivRewind, @NonNull PDBImageView ivUserCover,
      @NonNull DividerTabLayout tabLayout, @NonNull PBDTextView tvIrlGenderTitle) {
    this.rootView = rootView;
    this.barCompose = barCompose;
    this.barSpace = barSpace;
    this.coverBadge = coverBadge;
    this.coverLayout = coverLayout;
    this.feedTopBar = feedTopBar;
    this.irlRootFrame = irlRootFrame;
    this.fragmentContainerView = fragmentContainerView;
    this.ivOptions = ivOptions;
    this.ivRewind = ivRewind;
    this.ivUserCover = ivUserCover;
    this.tabLayout = tabLayout;
    this.tvIrlGenderTitle = tvIrlGenderTitle;
  }

  @Override
  @NonNull
  public IRLRootFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeConnetctTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeConnetctTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The addView call does the attaching, so bind runs on the
    // same root in both cases.
    View root = inflater.inflate(R.layout.fragment_home_connetct_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeConnetctTabBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labeled block, every break jumps past the return to the error path below,
    // carrying the ID of the first view not found.
    missingId: {
      id = R.id.barCompose;
      ComposeView barCompose = ViewBindings.findChildViewById(rootView, id);
      if (barCompose == null) {
        break missingId;
      }

      id = R.id.barSpace;
      View barSpace = ViewBindings.findChildViewById(rootView, id);
      if (barSpace == null) {
        break missingId;
      }

      id = R.id.coverBadge;
      BadgeView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.feedTopBar;
      LinearLayout feedTopBar = ViewBindings.findChildViewById(rootView, id);
      if (feedTopBar == null) {
        break missingId;
      }

      // This field needs no lookup because the root is cast directly. The cast throws
      // ClassCastException if the layout root is not an IRLRootFrameLayout, and the cast in the
      // return repeats it.
      IRLRootFrameLayout irlRootFrame = (IRLRootFrameLayout) rootView;

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      PDBImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.ivRewind;
      PDBImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivRewind == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      PDBImageView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DividerTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvIrlGenderTitle;
      PBDTextView tvIrlGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIrlGenderTitle == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeeded, and rootView and irlRootFrame receive
      // the same object.
      return new FragmentHomeConnetctTabBinding((IRLRootFrameLayout) rootView, barCompose, barSpace,
          coverBadge, coverLayout, feedTopBar, irlRootFrame, fragmentContainerView, ivOptions,
          ivRewind, ivUserCover, tabLayout, tvIrlGenderTitle);
    }
    // For example, if ivRewind is missing, the lookups up to ivOptions succeed and id is left as
    // R.id.ivRewind. The message then reports that ID's resource name, and tabLayout and later
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
