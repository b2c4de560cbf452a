/*
 * Gives typed access to the parts of a vote breakdown title row: an expand icon, a count label and
 * a name label. inflate feeds into bind, which checks all three children in declaration order. It
 * returns a holder only when every one is present; otherwise it throws, naming the missing ID.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ItemVoteBreakDownTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivExpend;

  @NonNull
  public final PBDTextView tvCount;

  @NonNull
  public final PBDTextView tvName;

  public ItemVoteBreakDownTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivExpend, @NonNull PBDTextView tvCount,
      @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.ivExpend = ivExpend;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteBreakDownTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteBreakDownTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false so it gets layout params from parent, then
    // added explicitly. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vote_break_down_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteBreakDownTitleBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order ivExpend, tvCount, tvName, and the first failure ends the block.
    // If ivExpend and tvName are both absent, only ivExpend is reported.
    missingId: {
      id = R.id.ivExpend;
      AppCompatImageView ivExpend = ViewBindings.findChildViewById(rootView, id);
      if (ivExpend == null) {
        break missingId;
      }

      id = R.id.tvCount;
      PBDTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout. The ID
      // checks above cannot catch that case.
      return new ItemVoteBreakDownTitleBinding((LinearLayout) rootView, ivExpend, tvCount, tvName);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the exception text
    // shows a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
