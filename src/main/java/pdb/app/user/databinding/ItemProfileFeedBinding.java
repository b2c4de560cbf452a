/*
 * Holds typed references to the views of the item_profile_feed layout. That layout has a
 * NestedScrollView root containing a pager, an indicator, player status and touch views, a mute
 * icon and user info panels. Callers get an instance from inflate, which builds the layout and
 * then delegates to bind, or from bind directly on a tree that is already inflated. bind looks up
 * each required child by ID and throws one exception naming the first ID it cannot find. Every
 * field is final and set once by the constructor, so an instance is a fixed snapshot of one
 * inflated tree.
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
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.user.R;
import pdb.app.user.irl.FeedIndicatorView;
import pdb.app.user.irl.FeedPlayerTouchEventView;
import pdb.app.user.irl.IRLBottomMask;
import pdb.app.user.irl.IRLBottomUserInfoView;
import pdb.app.user.irl.IRLUserMoreInfoView;
import pdb.app.user.irl.PlayerStatusView;

public final class ItemProfileFeedBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final IRLBottomMask bottomMask;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final FeedIndicatorView indicator;

  @NonNull
  public final PDBImageView ivVolumeMute;

  @NonNull
  public final IRLUserMoreInfoView moreInfoView;

  @NonNull
  public final PlayerStatusView playerStatusView;

  @NonNull
  public final FeedPlayerTouchEventView playerTouchEventView;

  @NonNull
  public final IRLBottomUserInfoView playerUserInfoView;

  @NonNull
  public final ViewPager2 profilePager;

  public ItemProfileFeedBinding(@NonNull NestedScrollView rootView,
      @NonNull IRLBottomMask bottomMask, @NonNull LinearLayout contentRoot,
      @NonNull FeedIndicatorView indicator, @NonNull PDBImageView ivVolumeMute,
      @NonNull IRLUserMoreInfoView moreInfoView, @NonNull PlayerStatusView playerStatusView,
      @NonNull FeedPlayerTouchEventView playerTouchEventView,
      @NonNull IRLBottomUserInfoView playerUserInfoView, @NonNull ViewPager2 profilePager) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.contentRoot = contentRoot;
    this.indicator = indicator;
    this.ivVolumeMute = ivVolumeMute;
    this.moreInfoView = moreInfoView;
    this.playerStatusView = playerStatusView;
    this.playerTouchEventView = playerTouchEventView;
    this.playerUserInfoView = playerUserInfoView;
    this.profilePager = profilePager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // This is the same NestedScrollView that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static ItemProfileFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here. The parent only lets the inflater build layout params
    // for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_profile_feed, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // holding the first required view that was not found. The checks run in the listed order, so
    // if bottomMask and indicator are both absent, only bottomMask is reported.
    missingId: {
      id = R.id.bottomMask;
      IRLBottomMask bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.indicator;
      FeedIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivVolumeMute;
      PDBImageView ivVolumeMute = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeMute == null) {
        break missingId;
      }

      id = R.id.moreInfoView;
      IRLUserMoreInfoView moreInfoView = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoView == null) {
        break missingId;
      }

      id = R.id.playerStatusView;
      PlayerStatusView playerStatusView = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusView == null) {
        break missingId;
      }

      id = R.id.playerTouchEventView;
      FeedPlayerTouchEventView playerTouchEventView = ViewBindings.findChildViewById(rootView, id);
      if (playerTouchEventView == null) {
        break missingId;
      }

      id = R.id.playerUserInfoView;
      IRLBottomUserInfoView playerUserInfoView = ViewBindings.findChildViewById(rootView, id);
      if (playerUserInfoView == null) {
        break missingId;
      }

      id = R.id.profilePager;
      ViewPager2 profilePager = ViewBindings.findChildViewById(rootView, id);
      if (profilePager == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view exception, if the root of the
      // supplied tree is not a NestedScrollView. That can only happen after all nine children were
      // found.
      return new ItemProfileFeedBinding((NestedScrollView) rootView, bottomMask, contentRoot,
          indicator, ivVolumeMute, moreInfoView, playerStatusView, playerTouchEventView,
          playerUserInfoView, profilePager);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
