/*
 * Binds item_image_profile_card, a FrameLayout card with two PDBImageView children and three
 * PBDTextView children. bind looks them up in declaration order and returns a filled binding, or
 * throws a NullPointerException naming the first id it could not find. Both inflate overloads
 * inflate detached and then go through bind, so all three entry points share one validation path.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ItemImageProfileCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final PDBImageView ivMusic;

  @NonNull
  public final PDBImageView ivProfile;

  @NonNull
  public final PBDTextView tvLabel;

  /**
   * tvOverlay and tvState are distinct views despite sharing a type; the constructor and bind keep
   * them in that order.
   */
  @NonNull
  public final PBDTextView tvOverlay;

  @NonNull
  public final PBDTextView tvState;

  public ItemImageProfileCardBinding(@NonNull FrameLayout root, @NonNull PDBImageView ivMusic,
      @NonNull PDBImageView ivProfile, @NonNull PBDTextView tvLabel, @NonNull PBDTextView tvOverlay,
      @NonNull PBDTextView tvState) {
    this.root = root;
    this.ivMusic = ivMusic;
    this.ivProfile = ivProfile;
    this.tvLabel = tvLabel;
    this.tvOverlay = tvOverlay;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemImageProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are generated for the root, so its layout_ attributes stay
    // unused until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageProfileCardBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    // Lookup order is ivMusic, ivProfile, tvLabel, tvOverlay, tvState. With only tvOverlay
    // missing, three lookups succeed and the message names tvOverlay.
    missingId: {
      id = R.id.ivMusic;
      PDBImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      PDBImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      PBDTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvOverlay;
      PBDTextView tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      id = R.id.tvState;
      PBDTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException.
      return new ItemImageProfileCardBinding((FrameLayout) rootView, ivMusic, ivProfile, tvLabel,
          tvOverlay, tvState);
    }
    // Reached only through a break, so id always holds the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
