/*
 * Gives typed access to the item_inbox_base_mesasge layout, a ConstraintLayout with thirteen
 * required children. bind finds each by id, stops at the first missing one and throws with its
 * resource name. The divider child is not stored as a raw view but wrapped in a
 * ViewBgDividerBinding from pdb.app.base.databinding, so callers reach its inner views through
 * that nested binding. The inflate overloads only create the tree and delegate to bind.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.databinding.ViewBgDividerBinding;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.ReadMoreTextView;
import pdb.app.inbox.R;

public final class ItemInboxBaseMesasgeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding, not a View; it is built by ViewBgDividerBinding.bind from the view
   * found under R.id.divider.
   */
  @NonNull
  public final ViewBgDividerBinding divider;

  @NonNull
  public final FrameLayout extendContainer;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivMainCover;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivSecondCover;

  @NonNull
  public final ReadMoreTextView tvContent;

  @NonNull
  public final PBDTextView tvReadMore;

  @NonNull
  public final PBDTextView tvTimestamp;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final PBDTextView tvUserSubtitle;

  @NonNull
  public final PBDTextView tvUserTitle;

  /**
   * A ConstraintLayout Barrier is a layout helper, yet it is required here like every other id, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier userBarrier;

  /**
   * Takes the divider as its nested binding; the root and the other twelve views are stored as
   * given, unchecked.
   */
  public ItemInboxBaseMesasgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewBgDividerBinding divider, @NonNull FrameLayout extendContainer,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivMainCover,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivSecondCover,
      @NonNull ReadMoreTextView tvContent, @NonNull PBDTextView tvReadMore,
      @NonNull PBDTextView tvTimestamp, @NonNull PBDTextView tvTitle,
      @NonNull PBDTextView tvUserSubtitle, @NonNull PBDTextView tvUserTitle,
      @NonNull Barrier userBarrier) {
    this.rootView = rootView;
    this.divider = divider;
    this.extendContainer = extendContainer;
    this.ivIcon = ivIcon;
    this.ivMainCover = ivMainCover;
    this.ivMore = ivMore;
    this.ivSecondCover = ivSecondCover;
    this.tvContent = tvContent;
    this.tvReadMore = tvReadMore;
    this.tvTimestamp = tvTimestamp;
    this.tvTitle = tvTitle;
    this.tvUserSubtitle = tvUserSubtitle;
    this.tvUserTitle = tvUserTitle;
    this.userBarrier = userBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxBaseMesasgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInboxBaseMesasgeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's own root; parent, if given, supplies
    // LayoutParams, and must be non-null when attachToParent is true because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.item_inbox_base_mesasge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxBaseMesasgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The divider view is wrapped right after it is found, before the remaining lookups, so any
      // failure inside ViewBgDividerBinding.bind surfaces ahead of the checks on later ids.
      ViewBgDividerBinding bindingDivider = ViewBgDividerBinding.bind(divider);

      id = R.id.extendContainer;
      FrameLayout extendContainer = ViewBindings.findChildViewById(rootView, id);
      if (extendContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMainCover;
      AppCompatImageView ivMainCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMainCover == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivSecondCover;
      AppCompatImageView ivSecondCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondCover == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // tvContent is typed ReadMoreTextView, unlike the PBDTextView fields; the assignment casts,
      // so a different class under this id throws ClassCastException.
      ReadMoreTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      PBDTextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      PBDTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserSubtitle;
      PBDTextView tvUserSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSubtitle == null) {
        break missingId;
      }

      id = R.id.tvUserTitle;
      PBDTextView tvUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle == null) {
        break missingId;
      }

      id = R.id.userBarrier;
      Barrier userBarrier = ViewBindings.findChildViewById(rootView, id);
      if (userBarrier == null) {
        break missingId;
      }

      // Passes bindingDivider, not the raw divider view; rootView must be a ConstraintLayout for
      // the cast to pass.
      return new ItemInboxBaseMesasgeBinding((ConstraintLayout) rootView, bindingDivider,
          extendContainer, ivIcon, ivMainCover, ivMore, ivSecondCover, tvContent, tvReadMore,
          tvTimestamp, tvTitle, tvUserSubtitle, tvUserTitle, userBarrier);
    }
    // id still names the failed lookup and is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
