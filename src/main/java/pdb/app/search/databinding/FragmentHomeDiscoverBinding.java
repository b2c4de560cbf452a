/*
 * Gives typed access to the views of the fragment_home_discover layout: a ConstraintLayout root
 * and nine required descendants. inflate builds the view tree and passes its root to bind. bind
 * resolves every child by id and builds the binding only when all of them exist; otherwise it
 * throws, naming the first id it could not find. All fields are final, so a binding stays tied to
 * the one tree it was built from.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.compose.widgets.TranslationSwitcher;
import pdb.app.search.R;

public final class FragmentHomeDiscoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView bgBlur;

  @NonNull
  public final BadgeView coverBadge;

  @NonNull
  public final BadgeView inboxBadge;

  @NonNull
  public final PDBImageView ivInbox;

  @NonNull
  public final PDBImageView ivUserCover;

  @NonNull
  public final LottieAnimationView lavOfferGift;

  @NonNull
  public final ComposeView mainContent;

  @NonNull
  public final TranslationSwitcher translationSwitcher;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Stores views that have already been resolved and does no lookup or checking. bind is the path
   * that guarantees they all come from one tree.
   */
  public FragmentHomeDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView bgBlur, @NonNull BadgeView coverBadge,
      @NonNull BadgeView inboxBadge, @NonNull PDBImageView ivInbox,
      @NonNull PDBImageView ivUserCover, @NonNull LottieAnimationView lavOfferGift,
      @NonNull ComposeView mainContent, @NonNull TranslationSwitcher translationSwitcher,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bgBlur = bgBlur;
    this.coverBadge = coverBadge;
    this.inboxBadge = inboxBadge;
    this.ivInbox = ivInbox;
    this.ivUserCover = ivUserCover;
    this.lavOfferGift = lavOfferGift;
    this.mainContent = mainContent;
    this.translationSwitcher = translationSwitcher;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, so a fragment can hand it back as its
    // content view.
    return rootView;
  }

  @NonNull
  public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout params have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned View is always the layout's own root
    // rather than the parent. Passing parent still lets the root's layout params be generated for
    // that container.
    View root = inflater.inflate(R.layout.fragment_home_discover, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDiscoverBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the error names exactly the
    // view that was absent.
    int id;
    // Any break leaves this block before the constructor call and falls through to the throw. For
    // example, if bgBlur exists but coverBadge does not, id is still R.id.coverBadge when the
    // error is built.
    missingId: {
      id = R.id.bgBlur;
      // The lookup searches below rootView. Lookups run in a fixed order and stop at the first
      // absent view, so later ids are never checked.
      PDBImageView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.coverBadge;
      BadgeView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.inboxBadge;
      BadgeView inboxBadge = ViewBindings.findChildViewById(rootView, id);
      if (inboxBadge == null) {
        break missingId;
      }

      id = R.id.ivInbox;
      PDBImageView ivInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivInbox == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      PDBImageView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.lavOfferGift;
      LottieAnimationView lavOfferGift = ViewBindings.findChildViewById(rootView, id);
      if (lavOfferGift == null) {
        break missingId;
      }

      id = R.id.mainContent;
      ComposeView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.translationSwitcher;
      TranslationSwitcher translationSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (translationSwitcher == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentHomeDiscoverBinding((ConstraintLayout) rootView, bgBlur, coverBadge,
          inboxBadge, ivInbox, ivUserCover, lavOfferGift, mainContent, translationSwitcher, tvTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
