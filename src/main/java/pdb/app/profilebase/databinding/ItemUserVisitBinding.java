/*
 * Binds the item_user_visit layout. bind looks up nine child views by id in a fixed order, among
 * them two views of the same BackdropVisualEffectView class. It packs them with the root
 * ConstraintLayout into an instance whose fields are all final. inflate builds the tree,
 * optionally adds it to a parent, then binds. The first missing id stops binding with a
 * NullPointerException naming it, and the root is exposed again as contentLayout.
 */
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

public final class ItemUserVisitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * coverBlur and imagesBlur share a class and differ only by id. If the two ids were swapped in
   * the layout, these fields would swap without any error.
   */
  @NonNull
  public final BackdropVisualEffectView coverBlur;

  @NonNull
  public final BackdropVisualEffectView imagesBlur;

  @NonNull
  public final UserPostImagesLayout imagesContainer;

  /**
   * This field is bound from the ivCover id, and usernameView from tvTitle, so a field name does
   * not always match its id in the layout.
   */
  @NonNull
  public final UserAvatarView avatarView;

  /**
   * This is the same object as rootView, because bind casts the root and passes it for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PronounTextView tvMBTI;

  @NonNull
  public final UsernameView usernameView;

  @NonNull
  public final PBDTextView tvVisitor;

  @NonNull
  public final View viewOnline;

  public ItemUserVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackdropVisualEffectView coverBlur,
      @NonNull BackdropVisualEffectView imagesBlur,
      @NonNull UserPostImagesLayout imagesContainer, @NonNull UserAvatarView avatarView,
      @NonNull ConstraintLayout contentLayout, @NonNull PBDTextView tvDesc,
      @NonNull PronounTextView tvMBTI, @NonNull UsernameView usernameView,
      @NonNull PBDTextView tvVisitor, @NonNull View viewOnline) {
    this.rootView = rootView;
    this.coverBlur = coverBlur;
    this.imagesBlur = imagesBlur;
    this.imagesContainer = imagesContainer;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.tvDesc = tvDesc;
    this.tvMBTI = tvMBTI;
    this.usernameView = usernameView;
    this.tvVisitor = tvVisitor;
    this.viewOnline = viewOnline;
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

  @NonNull
  public static ItemUserVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserVisitBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Example: if imagesBlur is missing, coverBlur resolves first. id is then R.id.imagesBlur when
    // the break runs, so the message names imagesBlur even if tvVisitor is also missing.
    missingId: {
      id = R.id.coverBlur;
      BackdropVisualEffectView coverBlur = ViewBindings.findChildViewById(rootView, id);
      if (coverBlur == null) {
        break missingId;
      }

      id = R.id.imagesBlur;
      BackdropVisualEffectView imagesBlur = ViewBindings.findChildViewById(rootView, id);
      if (imagesBlur == null) {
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

      // The root is cast directly, since the lookups search only its children. A root of another
      // type throws ClassCastException here, before the text views are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMBTI;
      PronounTextView tvMBTI = ViewBindings.findChildViewById(rootView, id);
      if (tvMBTI == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      UsernameView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      id = R.id.tvVisitor;
      PBDTextView tvVisitor = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitor == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      // A plain View type accepts whatever view class the layout places under viewOnline.
      View viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      // The second cast of rootView succeeds whenever the one above did, so rootView and
      // contentLayout are the same reference.
      return new ItemUserVisitBinding((ConstraintLayout) rootView, coverBlur, imagesBlur,
          imagesContainer, avatarView, contentLayout, tvDesc, tvMBTI, usernameView, tvVisitor,
          viewOnline);
    }
    // getResourceName expands the id left by the break into the view's full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
