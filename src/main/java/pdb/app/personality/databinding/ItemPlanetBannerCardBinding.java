/*
 * Binds the views of a planet banner card from R.layout.item_planet_banner_card. inflate creates
 * the layout, and bind looks up four children by id, throwing with the first missing id's name.
 * The root itself also serves as cardRoot, so the binding exposes the same ConstraintLayout
 * through two fields.
 */
package pdb.app.personality.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.personality.R;

public final class ItemPlanetBannerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgCard;

  @NonNull
  public final PDBImageView ivCardImg;

  /**
   * Same object as rootView; it is taken from the root rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final PBDTextView tvCardContent;

  @NonNull
  public final PBDTextView tvCardTitle;

  public ItemPlanetBannerCardBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCard,
      @NonNull PDBImageView ivCardImg, @NonNull ConstraintLayout cardRoot,
      @NonNull PBDTextView tvCardContent, @NonNull PBDTextView tvCardTitle) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.ivCardImg = ivCardImg;
    this.cardRoot = cardRoot;
    this.tvCardContent = tvCardContent;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanetBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanetBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching, if asked, happens in the next step,
    // and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.item_planet_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanetBannerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgCard;
      View bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.ivCardImg;
      PDBImageView ivCardImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImg == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, so a root that is not a
      // ConstraintLayout fails here with ClassCastException before tvCardContent is searched.
      ConstraintLayout cardRoot = (ConstraintLayout) rootView;

      id = R.id.tvCardContent;
      PBDTextView tvCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardContent == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      PBDTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      return new ItemPlanetBannerCardBinding((ConstraintLayout) rootView, bgCard, ivCardImg,
          cardRoot, tvCardContent, tvCardTitle);
    }
    // Because cardRoot needs no lookup, id here is always one of bgCard, ivCardImg, tvCardContent
    // or tvCardTitle, whichever was missing first in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
