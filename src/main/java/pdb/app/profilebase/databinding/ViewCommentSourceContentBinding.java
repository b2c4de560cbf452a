/*
 * Binds the header area shown above a comment's thread. It holds two nested bindings, one for the
 * comment item and one for a total-and-sort bar, plus an ads frame, an award banner, a cover image
 * and a make-comment row with a placeholder label. bind walks the seven lookups in a fixed order.
 * Each included view is wrapped in its own binding as soon as it is found. The first absent ID
 * ends the walk with an exception naming it. A holder is built only when every lookup and both
 * nested binds succeed.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.databinding.ViewTotalAndSortBinding;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.fundation.award.AwardBannerView;
import pdb.app.profilebase.R;

public final class ViewCommentSourceContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemCommentBinding commentSource;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final AwardBannerView awardBannerView;

  @NonNull
  public final PDBImageView ivMyCover;

  @NonNull
  public final LinearLayout sourceMakeCommentLayout;

  @NonNull
  public final ViewTotalAndSortBinding totalAndSort;

  @NonNull
  public final PBDTextView tvMakeCommentHolder;

  public ViewCommentSourceContentBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCommentBinding commentSource, @NonNull FrameLayout adsView,
      @NonNull AwardBannerView awardBannerView, @NonNull PDBImageView ivMyCover,
      @NonNull LinearLayout sourceMakeCommentLayout, @NonNull ViewTotalAndSortBinding totalAndSort,
      @NonNull PBDTextView tvMakeCommentHolder) {
    this.rootView = rootView;
    this.commentSource = commentSource;
    this.adsView = adsView;
    this.awardBannerView = awardBannerView;
    this.ivMyCover = ivMyCover;
    this.sourceMakeCommentLayout = sourceMakeCommentLayout;
    this.totalAndSort = totalAndSort;
    this.tvMakeCommentHolder = tvMakeCommentHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentSourceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentSourceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with parent-derived layout params and added to parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_comment_source_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentSourceContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If adsView is present but awardBannerView is absent, the break
    // leaves id at R.id.awardBannerView and the message names it.
    missingId: {
      // The included comment item is fetched as a plain View before being wrapped.
      id = R.id.CommentSource;
      View commentSource = ViewBindings.findChildViewById(rootView, id);
      if (commentSource == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so its own failures surface before any
      // later ID in this method is checked.
      ItemCommentBinding binding_commentSource = ItemCommentBinding.bind(commentSource);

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

      id = R.id.ivMyCover;
      PDBImageView ivMyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCover == null) {
        break missingId;
      }

      id = R.id.sourceMakeCommentLayout;
      LinearLayout sourceMakeCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceMakeCommentLayout == null) {
        break missingId;
      }

      id = R.id.totalAndSort;
      // This is the second included view. It also stays untyped until its binding wraps it.
      View totalAndSort = ViewBindings.findChildViewById(rootView, id);
      if (totalAndSort == null) {
        break missingId;
      }
      // If this nested bind throws, the exception passes through this method unchanged.
      ViewTotalAndSortBinding binding_totalAndSort = ViewTotalAndSortBinding.bind(totalAndSort);

      id = R.id.tvMakeCommentHolder;
      PBDTextView tvMakeCommentHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeCommentHolder == null) {
        break missingId;
      }

      // The nested bindings are stored in place of their raw views, and rootView must be a
      // LinearLayout for the cast to succeed.
      return new ViewCommentSourceContentBinding((LinearLayout) rootView, binding_commentSource,
          adsView, awardBannerView, ivMyCover, sourceMakeCommentLayout, binding_totalAndSort,
          tvMakeCommentHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
