/*
 * Binds an AI-friend list item: a ConstraintLayout root holding two backdrop blur views, a follow
 * row made of a LinearLayout with an icon and a text, background, cover and edit images, and
 * description, language and name texts. Callers get an instance from inflate, which passes the new
 * view to bind, or from bind on an existing view. bind resolves the eleven children in declaration
 * order and throws on the first absent one, so every field of a returned binding is non-null.
 */
package pdb.app.fundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.fundation.R;

public final class ItemAiFriendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bgBlur and blurLang share a type, so bind's type check cannot tell them apart. Only the ids
   * distinguish them.
   */
  @NonNull
  public final BackdropVisualEffectView bgBlur;

  @NonNull
  public final BackdropVisualEffectView blurLang;

  /**
   * Typed as LinearLayout, so the layout must use that class or a subclass for this id.
   */
  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final PDBImageView ivBg;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PDBImageView ivEdit;

  @NonNull
  public final PDBImageView ivFollowIcon;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvFollow;

  @NonNull
  public final PBDTextView tvLang;

  @NonNull
  public final PBDTextView tvName;

  /**
   * Twelve positional parameters, with four PDBImageView and four PBDTextView in a row. Arguments
   * of equal type swapped in a call still compile and bind the wrong views, so keep bind's call in
   * the same order.
   */
  public ItemAiFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackdropVisualEffectView bgBlur, @NonNull BackdropVisualEffectView blurLang,
      @NonNull LinearLayout followLayout, @NonNull PDBImageView ivBg, @NonNull PDBImageView ivCover,
      @NonNull PDBImageView ivEdit, @NonNull PDBImageView ivFollowIcon,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvFollow, @NonNull PBDTextView tvLang,
      @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.bgBlur = bgBlur;
    this.blurLang = blurLang;
    this.followLayout = followLayout;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivEdit = ivEdit;
    this.ivFollowIcon = ivFollowIcon;
    this.tvDesc = tvDesc;
    this.tvFollow = tvFollow;
    this.tvLang = tvLang;
    this.tvName = tvName;
  }

  /**
   * Covariant return gives callers the ConstraintLayout directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_ai_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFriendBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path below can read the id of the
    // lookup that failed.
    int id;
    // Lookups stop at the first null. For example, if ivEdit and tvLang are both absent, the
    // search ends at ivEdit, ivFollowIcon and later views are not searched, and only R.id.ivEdit
    // appears in the message.
    missingId: {
      id = R.id.bgBlur;
      BackdropVisualEffectView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.blurLang;
      BackdropVisualEffectView blurLang = ViewBindings.findChildViewById(rootView, id);
      if (blurLang == null) {
        break missingId;
      }

      id = R.id.followLayout;
      // The generic result is cast to LinearLayout on assignment, so a wrong view class throws
      // here rather than being reported as missing.
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.ivBg;
      PDBImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      PDBImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivFollowIcon;
      PDBImageView ivFollowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowIcon == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      PBDTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvLang;
      PBDTextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. A root that is not a ConstraintLayout
      // throws at this cast.
      return new ItemAiFriendBinding((ConstraintLayout) rootView, bgBlur, blurLang, followLayout,
          ivBg, ivCover, ivEdit, ivFollowIcon, tvDesc, tvFollow, tvLang, tvName);
    }
    // getResourceName throws Resources.NotFoundException for an id those resources do not define.
    // Otherwise it yields the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
