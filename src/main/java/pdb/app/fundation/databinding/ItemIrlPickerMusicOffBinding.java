/*
 * Binds a music-off option item for a picker: a ConstraintLayout root with a cover image and a
 * name label. inflate creates the view and passes it to bind, which finds both children in order
 * and throws, naming the first missing id, if either is absent.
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
import pdb.app.fundation.R;

public final class ItemIrlPickerMusicOffBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvName;

  /**
   * Stores the references without checks. bind guarantees non-null values only for instances it
   * creates.
   */
  public ItemIrlPickerMusicOffBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivCover, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIrlPickerMusicOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIrlPickerMusicOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching is done here through
    // addView.
    View root = inflater.inflate(R.layout.item_irl_picker_music_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIrlPickerMusicOffBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A missing ivCover breaks out before tvName is searched, so the
    // message names R.id.ivCover.
    missingId: {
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

      // Runs only when both lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemIrlPickerMusicOffBinding((ConstraintLayout) rootView, ivCover, tvName);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
