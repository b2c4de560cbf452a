/*
 * Binds the view_mention_ai layout: a ConstraintLayout root with three images (ivAILabel,
 * ivAction, ivCover) and the tvText label. Either inflate the layout through one of the two
 * inflate methods or bind an existing root. Both paths end in bind, which checks the four children
 * in a fixed order and throws a NullPointerException naming the first one absent.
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

public final class ViewMentionAiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivAILabel;

  @NonNull
  public final PDBImageView ivAction;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView tvText;

  public ViewMentionAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivAILabel, @NonNull PDBImageView ivAction,
      @NonNull PDBImageView ivCover, @NonNull PBDTextView tvText) {
    this.rootView = rootView;
    this.ivAILabel = ivAILabel;
    this.ivAction = ivAction;
    this.ivCover = ivCover;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMentionAiBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut has no parent: the root is created detached and without container layout
    // params, and it must be attached elsewhere if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMentionAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mention_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMentionAiBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is kept for the error message.
    int id;
    missingId: {
      id = R.id.ivAILabel;
      // Lookups run ivAILabel, ivAction, ivCover, tvText in that order. When several children are
      // absent, each call reports only the earliest one in that sequence.
      PDBImageView ivAILabel = ViewBindings.findChildViewById(rootView, id);
      if (ivAILabel == null) {
        break missingId;
      }

      id = R.id.ivAction;
      PDBImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvText;
      PBDTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ViewMentionAiBinding((ConstraintLayout) rootView, ivAILabel, ivAction, ivCover,
          tvText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
