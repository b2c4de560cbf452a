package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PronounTextView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.common.billing.UsernameView;
import pdb.app.common.widgets.UserAvatarView;
import pdb.app.common.widgets.UserPostImagesLayout;
import pdb.app.profilebase.R;

/**
 * Binds item_user_visit; the two blur views share one type and differ only by id, and
 * contentLayout is the root.
 */
public final class ItemUserVisitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BackdropVisualEffectView coverBlurView;

  @NonNull
  public final BackdropVisualEffectView imagesBlurView;

  @NonNull
  public final UserPostImagesLayout imagesContainer;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PBDTextView descText;

  @NonNull
  public final PronounTextView mbtiText;

  @NonNull
  public final UsernameView usernameView;

  @NonNull
  public final PBDTextView visitorText;

  @NonNull
  public final View onlineView;

  public ItemUserVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackdropVisualEffectView coverBlurView,
      @NonNull BackdropVisualEffectView imagesBlurView,
      @NonNull UserPostImagesLayout imagesContainer, @NonNull UserAvatarView avatarView,
      @NonNull ConstraintLayout contentLayout, @NonNull PBDTextView descText,
      @NonNull PronounTextView mbtiText, @NonNull UsernameView usernameView,
      @NonNull PBDTextView visitorText, @NonNull View onlineView) {
    this.rootView = rootView;
    this.coverBlurView = coverBlurView;
    this.imagesBlurView = imagesBlurView;
    this.imagesContainer = imagesContainer;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.mbtiText = mbtiText;
    this.usernameView = usernameView;
    this.visitorText = visitorText;
    this.onlineView = onlineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the view is added to parent afterwards only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemUserVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id in this fixed order ends the search and is the only one reported.
   */
  @NonNull
  public static ItemUserVisitBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.coverBlur;
      // coverBlur and imagesBlur must stay on distinct ids; if swapped in the layout, each field
      // binds the other view without any error.
      BackdropVisualEffectView coverBlurView = ViewBindings.findChildViewById(rootView, id);
      if (coverBlurView == null) {
        break missingId;
      }

      id = R.id.imagesBlur;
      BackdropVisualEffectView imagesBlurView = ViewBindings.findChildViewById(rootView, id);
      if (imagesBlurView == null) {
        break missingId;
      }

      id = R.id.imagesContainer;
      UserPostImagesLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.ivCover;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Uses the root directly as the content layout, so no lookup can fail here; a root other
      // than ConstraintLayout throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvMBTI;
      PronounTextView mbtiText = ViewBindings.findChildViewById(rootView, id);
      if (mbtiText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      UsernameView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      id = R.id.tvVisitor;
      PBDTextView visitorText = ViewBindings.findChildViewById(rootView, id);
      if (visitorText == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      return new ItemUserVisitBinding((ConstraintLayout) rootView, coverBlurView, imagesBlurView,
          imagesContainer, avatarView, contentLayout, descText, mbtiText, usernameView, visitorText,
          onlineView);
    }
    // Only a break reaches this point, so id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
