/*
 * Binds the posted-analysis item layout to typed final fields: a ConstraintLayout root with an
 * edit icon and three text views. The inflate overloads inflate the layout and route its root
 * through bind. bind looks up ivEdit, tvCharacters, tvContent and tvTime in that order and throws
 * on the first one missing. No field here aliases the root.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ItemMyPostedAnalysisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final PBDTextView tvCharacters;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvTime;

  /**
   * Stores references without checks; only going through bind ensures they are present and
   * non-null.
   */
  public ItemMyPostedAnalysisBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivEdit, @NonNull PBDTextView tvCharacters,
      @NonNull PBDTextView tvContent, @NonNull PBDTextView tvTime) {
    this.root = root;
    this.ivEdit = ivEdit;
    this.tvCharacters = tvCharacters;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMyPostedAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyPostedAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives layout params from parent. The addView below
    // attaches the view when asked, so a null parent must not be combined with attachToParent
    // true.
    View root = inflater.inflate(R.layout.item_my_posted_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPostedAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.ivEdit;
      // The declared type is AppCompatImageView; a different class under ivEdit fails the
      // unchecked cast before the null check.
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvCharacters;
      PBDTextView tvCharacters = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacters == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PBDTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemMyPostedAnalysisBinding((ConstraintLayout) rootView, ivEdit, tvCharacters,
          tvContent, tvTime);
    }
    // For example, with tvContent missing, id is R.id.tvContent and the exception names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
