/*
 * Binds the view_psot_comment_source_content layout: a LinearLayout root holding an included
 * comment row, an ads container, an award banner, a ComposeView for bottom actions and an included
 * total-and-sort header. inflate creates the root, optionally adds it to a parent, then bind
 * resolves each child by id in a fixed order. The two included layouts are wrapped in their own
 * bindings, ItemPostCommentBinding and ViewTotalAndSortBinding, so their children are reached
 * through those nested objects.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.databinding.ViewTotalAndSortBinding;
import pdb.app.fundation.award.AwardBannerView;
import pdb.app.profilebase.R;

public final class ViewPsotCommentSourceContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included comment row, built from the view whose id is CommentSource.
   */
  @NonNull
  public final ItemPostCommentBinding commentSource;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final AwardBannerView awardBannerView;

  @NonNull
  public final ComposeView bottomActions;

  @NonNull
  public final ViewTotalAndSortBinding totalAndSort;

  public ViewPsotCommentSourceContentBinding(@NonNull LinearLayout rootView,
      @NonNull ItemPostCommentBinding commentSource, @NonNull FrameLayout adsView,
      @NonNull AwardBannerView awardBannerView, @NonNull ComposeView bottomActions,
      @NonNull ViewTotalAndSortBinding totalAndSort) {
    this.rootView = rootView;
    this.commentSource = commentSource;
    this.adsView = adsView;
    this.awardBannerView = awardBannerView;
    this.bottomActions = bottomActions;
    this.totalAndSort = totalAndSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPsotCommentSourceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPsotCommentSourceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here for layout params; when attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.view_psot_comment_source_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPsotCommentSourceContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // missing and the code after the block reports it; the block returns only when all five are
    // found.
    missingId: {
      id = R.id.CommentSource;
      View CommentSource = ViewBindings.findChildViewById(rootView, id);
      if (CommentSource == null) {
        break missingId;
      }
      // Binding the included layout runs that class's own checks, so a missing child inside the
      // comment row fails there before adsView and the later ids are looked up.
      ItemPostCommentBinding binding_CommentSource = ItemPostCommentBinding.bind(CommentSource);

      id = R.id.adsView;
      FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.awardBannerView;
      AwardBannerView awardBannerView = ViewBindings.findChildViewById(rootView, id);
      if (awardBannerView == null) {
        break missingId;
      }

      id = R.id.bottomActions;
      ComposeView bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.totalAndSort;
      View totalAndSort = ViewBindings.findChildViewById(rootView, id);
      if (totalAndSort == null) {
        break missingId;
      }
      ViewTotalAndSortBinding binding_totalAndSort = ViewTotalAndSortBinding.bind(totalAndSort);

      return new ViewPsotCommentSourceContentBinding((LinearLayout) rootView,
          binding_CommentSource, adsView, awardBannerView, bottomActions, binding_totalAndSort);
    }
    // getResourceName turns the int id into its resource name for the message, so a missing
    // adsView is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
