/*
 * Binds a follow-style AI-friend item: a ConstraintLayout root holding a follow row made of a
 * LinearLayout with an icon and a text, an AI badge image, a cover image, and description and name
 * texts. inflate creates the view and hands it to bind. bind looks up the seven children in
 * declaration order and throws on the first missing one, so the constructor only ever receives
 * non-null views.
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
import pdb.app.fundation.R;

public final class ItemAiFriendsFollowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept alongside ivFollowIcon and tvFollow, which are searched separately by id rather than
   * through this layout, so each must carry its own id in the layout.
   */
  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final PDBImageView ivAI;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PDBImageView ivFollowIcon;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvFollow;

  @NonNull
  public final PBDTextView tvName;

  /**
   * Eight positional parameters. Three PDBImageView arguments are adjacent, so an order mismatch
   * compiles but binds the wrong images.
   */
  public ItemAiFriendsFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout followLayout, @NonNull PDBImageView ivAI,
      @NonNull PDBImageView ivCover, @NonNull PDBImageView ivFollowIcon,
      @NonNull PBDTextView tvDesc, @NonNull PBDTextView tvFollow, @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.followLayout = followLayout;
    this.ivAI = ivAI;
    this.ivCover = ivCover;
    this.ivFollowIcon = ivFollowIcon;
    this.tvDesc = tvDesc;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFriendsFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and leaves attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFriendsFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_ai_friends_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFriendsFollowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so the exception names the first absent view. For
    // example, a missing ivAI stops the checks before ivCover and reports R.id.ivAI.
    missingId: {
      id = R.id.followLayout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.ivAI;
      // The assignment casts the generic result to PDBImageView, so a different view class under
      // this id throws ClassCastException.
      PDBImageView ivAI = ViewBindings.findChildViewById(rootView, id);
      if (ivAI == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a ConstraintLayout for this
      // cast.
      return new ItemAiFriendsFollowBinding((ConstraintLayout) rootView, followLayout, ivAI, ivCover,
          ivFollowIcon, tvDesc, tvFollow, tvName);
    }
    // Looks up the name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
