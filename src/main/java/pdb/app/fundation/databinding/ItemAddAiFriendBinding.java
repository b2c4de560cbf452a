/*
 * Binds an add-AI-friend list item: a ConstraintLayout root holding a backdrop blur view,
 * background and cover images, and a name label. inflate builds the view from its layout and
 * passes it to bind. bind finds the four children in declaration order and builds the binding only
 * when all are present; otherwise it throws, naming the first missing id.
 */
package pdb.app.fundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.fundation.R;

public final class ItemAddAiFriendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as BackdropVisualEffectView, so bind throws ClassCastException if the view with id
   * bgBlur is of a different class.
   */
  @NonNull
  public final BackdropVisualEffectView bgBlur;

  @NonNull
  public final PDBImageView ivBg;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvName;

  /**
   * The two PDBImageView parameters sit next to each other. Passing ivCover where ivBg belongs
   * compiles, so the order must match the field meaning.
   */
  public ItemAddAiFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackdropVisualEffectView bgBlur, @NonNull PDBImageView ivBg,
      @NonNull PDBImageView ivCover, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.bgBlur = bgBlur;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddAiFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddAiFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_add_ai_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddAiFriendBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed. For example, a layout lacking ivCover stops
    // there, so tvName is never searched and the message names R.id.ivCover.
    missingId: {
      id = R.id.bgBlur;
      BackdropVisualEffectView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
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

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemAddAiFriendBinding((ConstraintLayout) rootView, bgBlur, ivBg, ivCover, tvName);
    }
    // Converts the numeric id into its resource name so the exception text can identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
