/*
 * Binds the item_profile_feed_compose layout, whose root is itself a FeedPlayerTouchEventView
 * hosting two ComposeView children, overlay and profilePager. inflate builds the tree and
 * delegates to bind, which resolves both children by ID and throws naming the first one absent.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.user.R;
import pdb.app.user.irl.FeedPlayerTouchEventView;

public final class ItemProfileFeedComposeBinding implements ViewBinding {
  @NonNull
  public final FeedPlayerTouchEventView rootView;

  @NonNull
  public final ComposeView overlay;

  /**
   * Always the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final FeedPlayerTouchEventView touchEventView;

  @NonNull
  public final ComposeView profilePager;

  public ItemProfileFeedComposeBinding(@NonNull FeedPlayerTouchEventView rootView,
      @NonNull ComposeView overlay, @NonNull FeedPlayerTouchEventView touchEventView,
      @NonNull ComposeView profilePager) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.touchEventView = touchEventView;
    this.profilePager = profilePager;
  }

  @Override
  @NonNull
  public FeedPlayerTouchEventView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileFeedComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileFeedComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params. The optional
    // attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_feed_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileFeedComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overlay;
      ComposeView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is used as touchEventView without any ID lookup. This cast runs after overlay is
      // found but before profilePager is looked up, so a root of the wrong type throws
      // ClassCastException even when profilePager exists.
      FeedPlayerTouchEventView touchEventView = (FeedPlayerTouchEventView) rootView;

      id = R.id.profilePager;
      ComposeView profilePager = ViewBindings.findChildViewById(rootView, id);
      if (profilePager == null) {
        break missingId;
      }

      return new ItemProfileFeedComposeBinding((FeedPlayerTouchEventView) rootView, overlay,
          touchEventView, profilePager);
    }
    // id still holds the ID of the lookup that failed, either overlay or profilePager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
