/*
 * Binds an already inflated view tree and exposes four PBDTextView children as final fields. bind
 * finds them by id in a fixed order, then either returns the binding around the uncast root or
 * throws, naming the first child that is missing.
 */
package pdb.app.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ViewProfileTabBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PBDTextView tvCommunity;

  @NonNull
  public final PBDTextView tvCommunityCount;

  @NonNull
  public final PBDTextView tvPersonality;

  @NonNull
  public final PBDTextView tvPersonalityCount;

  /**
   * Stores the views as given with no checks; bind makes sure all four are non-null first.
   */
  public ViewProfileTabBinding(@NonNull View rootView, @NonNull PBDTextView tvCommunity,
      @NonNull PBDTextView tvCommunityCount, @NonNull PBDTextView tvPersonality,
      @NonNull PBDTextView tvPersonalityCount) {
    this.rootView = rootView;
    this.tvCommunity = tvCommunity;
    this.tvCommunityCount = tvCommunityCount;
    this.tvPersonality = tvPersonality;
    this.tvPersonalityCount = tvPersonalityCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With four lookups in order, a layout that lacks only tvPersonalityCount passes three checks
    // and then breaks with id still at tvPersonalityCount, which the message names.
    missingId: {
      id = R.id.tvCommunity;
      PBDTextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tvCommunityCount;
      PBDTextView tvCommunityCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityCount == null) {
        break missingId;
      }

      id = R.id.tvPersonality;
      PBDTextView tvPersonality = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonality == null) {
        break missingId;
      }

      id = R.id.tvPersonalityCount;
      PBDTextView tvPersonalityCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalityCount == null) {
        break missingId;
      }

      return new ViewProfileTabBinding(rootView, tvCommunity, tvCommunityCount, tvPersonality,
          tvPersonalityCount);
    }
    // Converts the numeric id into the resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
