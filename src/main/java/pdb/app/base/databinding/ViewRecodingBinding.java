/*
 * Binds a recording panel whose root must be a ConstraintLayout, exposing cancel and confirm
 * icons, a loading indicator, three text views and a RecordingView. inflate creates the layout and
 * delegates to bind. bind finds the seven children by id in order and throws a
 * NullPointerException naming the first missing one; when all are present it casts the root to
 * ConstraintLayout.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.post.RecordingView;

public final class ViewRecodingBinding implements ViewBinding {
  /**
   * This field is typed as ConstraintLayout rather than View, so getRoot can return it without a
   * cast; bind performs that cast once.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivCancel;

  @NonNull
  public final PDBImageView ivConfirm;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PBDTextView tvActionText;

  @NonNull
  public final PBDTextView tvCount;

  @NonNull
  public final PBDTextView tvCountUnit;

  @NonNull
  public final RecordingView viewRecording;

  public ViewRecodingBinding(@NonNull ConstraintLayout rootView, @NonNull PDBImageView ivCancel,
      @NonNull PDBImageView ivConfirm, @NonNull LoadingView loadingView,
      @NonNull PBDTextView tvActionText, @NonNull PBDTextView tvCount,
      @NonNull PBDTextView tvCountUnit, @NonNull RecordingView viewRecording) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.loadingView = loadingView;
    this.tvActionText = tvActionText;
    this.tvCount = tvCount;
    this.tvCountUnit = tvCountUnit;
    this.viewRecording = viewRecording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, so parent only supplies layout
    // params. addView attaches it afterwards when requested, and a true attachToParent with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.view_recoding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecodingBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break on the first null lookup. Only the return inside it produces a
    // binding, so reaching the code after it always means a child was absent.
    missingId: {
      id = R.id.ivCancel;
      PDBImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      PDBImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvActionText;
      PBDTextView tvActionText = ViewBindings.findChildViewById(rootView, id);
      if (tvActionText == null) {
        break missingId;
      }

      id = R.id.tvCount;
      PBDTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCountUnit;
      PBDTextView tvCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCountUnit == null) {
        break missingId;
      }

      id = R.id.viewRecording;
      RecordingView viewRecording = ViewBindings.findChildViewById(rootView, id);
      if (viewRecording == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found. A root of another type therefore
      // passes the lookups and then fails here with ClassCastException, not with the missing-view
      // error.
      return new ViewRecodingBinding((ConstraintLayout) rootView, ivCancel, ivConfirm, loadingView,
          tvActionText, tvCount, tvCountUnit, viewRecording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
