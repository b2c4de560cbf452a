/*
 * Holds typed references to the views of the toast_layout resource, so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * passes its root to bind, or from bind on a hierarchy that already exists. bind looks up each
 * required child by ID in a fixed order and throws on the first one it cannot find, so every field
 * of a returned instance is non-null. The root must be a FrameLayout, and the frameLayout and
 * rootView fields hold the same object.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;

public final class ToastLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final PDBImageView endIcon;

  @NonNull
  public final PDBImageView icon;

  @NonNull
  public final LinearLayout layoutSingleLine;

  @NonNull
  public final LinearLayout rightContent;

  @NonNull
  public final PBDTextView singleContent;

  @NonNull
  public final PBDTextView singleTitle;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PBDTextView tvEndLabelAction;

  public ToastLayoutBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout contentRoot,
      @NonNull PDBImageView endIcon, @NonNull PDBImageView icon,
      @NonNull LinearLayout layoutSingleLine, @NonNull LinearLayout rightContent,
      @NonNull PBDTextView singleContent, @NonNull PBDTextView singleTitle,
      @NonNull FrameLayout frameLayout, @NonNull PBDTextView tvEndLabelAction) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.endIcon = endIcon;
    this.icon = icon;
    this.layoutSingleLine = layoutSingleLine;
    this.rightContent = rightContent;
    this.singleContent = singleContent;
    this.singleTitle = singleTitle;
    this.frameLayout = frameLayout;
    this.tvEndLabelAction = tvEndLabelAction;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no layout params from a parent until
    // someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the view afterwards only when asked, so the root's layout
    // params come from parent in both cases; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.contentRoot;
      // findChildViewById searches rootView's descendants; a null result takes the break, and a
      // view of another type fails the cast on assignment.
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.end_icon;
      PDBImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      PDBImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_single_line;
      LinearLayout layoutSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingleLine == null) {
        break missingId;
      }

      id = R.id.rightContent;
      LinearLayout rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.single_content;
      PBDTextView singleContent = ViewBindings.findChildViewById(rootView, id);
      if (singleContent == null) {
        break missingId;
      }

      id = R.id.single_title;
      PBDTextView singleTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleTitle == null) {
        break missingId;
      }

      // No lookup happens here, because this field is the root itself; a root that is not a
      // FrameLayout throws ClassCastException at this point, before tvEndLabelAction is checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.tvEndLabelAction;
      PBDTextView tvEndLabelAction = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLabelAction == null) {
        break missingId;
      }

      return new ToastLayoutBinding((FrameLayout) rootView, contentRoot, endIcon, icon,
          layoutSingleLine, rightContent, singleContent, singleTitle, frameLayout,
          tvEndLabelAction);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing end_icon
    // gives a message ending in id/end_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
