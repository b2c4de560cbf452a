/*
 * Binds the item_profile_cast layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind, which looks up eleven child views by id and stores them with
 * the root in a new instance whose fields are all final. A caller that already holds an inflated
 * tree of this layout can call bind directly. Lookups run in a fixed order and stop at the first
 * id not found. That id is then reported by name in a NullPointerException, so no instance is ever
 * built with a null field.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

/**
 * The fields are set once in the constructor and never reassigned, so a binding keeps pointing at
 * the views of the one tree it was made from. Each field type must match the view class the layout
 * puts under that id, or the assignment in bind throws ClassCastException.
 */
public final class ItemProfileCastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final Space center;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView ivCastCover;

  @NonNull
  public final PDBImageView ivCastMBTIIcon;

  @NonNull
  public final PDBImageView ivMBTIIcon;

  @NonNull
  public final ShapeableImageView ivProfileCover;

  @NonNull
  public final PBDTextView tvCastMbti;

  @NonNull
  public final PBDTextView tvCastName;

  @NonNull
  public final PBDTextView tvProfileMbti;

  @NonNull
  public final PBDTextView tvProfileName;

  /**
   * The constructor only stores what it is given and checks nothing. bind is the path that makes
   * sure every view exists before this runs.
   */
  public ItemProfileCastBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull Space centerSpace, @NonNull View dividerView,
      @NonNull ShapeableImageView castCoverImage, @NonNull PDBImageView castMbtiIcon,
      @NonNull PDBImageView mbtiIcon, @NonNull ShapeableImageView profileCoverImage,
      @NonNull PBDTextView castMbtiText, @NonNull PBDTextView castNameText,
      @NonNull PBDTextView profileMbtiText, @NonNull PBDTextView profileNameText) {
    this.rootView = rootView;
    this.bg = backgroundView;
    this.center = centerSpace;
    this.divider = dividerView;
    this.ivCastCover = castCoverImage;
    this.ivCastMBTIIcon = castMbtiIcon;
    this.ivMBTIIcon = mbtiIcon;
    this.ivProfileCover = profileCoverImage;
    this.tvCastMbti = castMbtiText;
    this.tvCastName = castNameText;
    this.tvProfileMbti = profileMbtiText;
    this.tvProfileName = profileNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCastBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params and the
    // view stays unattached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching. The parent is still passed so the
    // root gets layout params suited to it, and the add happens just below. parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_profile_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a lookup fails the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ItemProfileCastBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Example: if the layout lacks divider, bg and center resolve, id becomes R.id.divider, the
    // lookup returns null and control leaves the block. The message names divider only, because
    // ivCastCover and later ids are never checked.
    missingId: {
      id = R.id.bg;
      // findChildViewById searches the children of rootView, not rootView itself. It yields null
      // when rootView is not a ViewGroup, which sends binding straight to the error path.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.center;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ivCastCover;
      ShapeableImageView castCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (castCoverImage == null) {
        break missingId;
      }

      id = R.id.ivCastMBTIIcon;
      PDBImageView castMbtiIcon = ViewBindings.findChildViewById(rootView, id);
      if (castMbtiIcon == null) {
        break missingId;
      }

      id = R.id.ivMBTIIcon;
      PDBImageView mbtiIcon = ViewBindings.findChildViewById(rootView, id);
      if (mbtiIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileCover;
      ShapeableImageView profileCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (profileCoverImage == null) {
        break missingId;
      }

      id = R.id.tvCastMbti;
      PBDTextView castMbtiText = ViewBindings.findChildViewById(rootView, id);
      if (castMbtiText == null) {
        break missingId;
      }

      id = R.id.tvCastName;
      PBDTextView castNameText = ViewBindings.findChildViewById(rootView, id);
      if (castNameText == null) {
        break missingId;
      }

      id = R.id.tvProfileMbti;
      PBDTextView profileMbtiText = ViewBindings.findChildViewById(rootView, id);
      if (profileMbtiText == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      PBDTextView profileNameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ItemProfileCastBinding((ConstraintLayout) rootView, backgroundView, centerSpace,
          dividerView, castCoverImage, castMbtiIcon, mbtiIcon, profileCoverImage, castMbtiText,
          castNameText, profileMbtiText, profileNameText);
    }
    // This point is reached only through a break, so id holds the missing view's id.
    // getResourceName turns that id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
