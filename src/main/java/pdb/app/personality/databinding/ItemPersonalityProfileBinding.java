/*
 * Holds typed references to the views of one personality profile item built from
 * R.layout.item_personality_profile. inflate creates the layout and passes its root to bind. bind
 * looks up the nine required children in a fixed order and throws, naming the first absent id, if
 * any is missing. The root must be a ConstraintLayout.
 */
package pdb.app.personality.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.personality.R;

public final class ItemPersonalityProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView bgImg;

  /**
   * The Space views are looked up and checked like the rest, so removing either one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space bottomOffset;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final Space topOffset;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvName;

  /**
   * Resolved from R.id.tvType but searched only under this item's root, so it never refers to a
   * view with the same id in another layout.
   */
  @NonNull
  public final PBDTextView tvType;

  @NonNull
  public final PBDTextView tvTypeValue;

  public ItemPersonalityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView bgImg, @NonNull Space bottomOffset, @NonNull PDBImageView ivCover,
      @NonNull LinearLayout layoutType, @NonNull Space topOffset, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvName, @NonNull PBDTextView tvType, @NonNull PBDTextView tvTypeValue) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.bottomOffset = bottomOffset;
    this.ivCover = ivCover;
    this.layoutType = layoutType;
    this.topOffset = topOffset;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvType = tvType;
    this.tvTypeValue = tvTypeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no container layout params here; the three-argument overload has them built
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalityProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personality_profile, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalityProfileBinding bind(@NonNull View rootView) {
    // Keeps the last attempted lookup so the code after the block can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.bgImg;
      PDBImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.bottomOffset;
      Space bottomOffset = ViewBindings.findChildViewById(rootView, id);
      if (bottomOffset == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutType;
      LinearLayout layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.topOffset;
      Space topOffset = ViewBindings.findChildViewById(rootView, id);
      if (topOffset == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      PBDTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeValue;
      PBDTextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new ItemPersonalityProfileBinding((ConstraintLayout) rootView, bgImg, bottomOffset,
          ivCover, layoutType, topOffset, tvDesc, tvName, tvType, tvTypeValue);
    }
    // Example: with bgImg and bottomOffset present but ivCover absent, the break happens while id
    // equals R.id.ivCover, so the message names ivCover's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
