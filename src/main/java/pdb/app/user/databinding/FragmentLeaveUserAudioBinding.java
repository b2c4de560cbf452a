/*
 * Holds typed references to the views of the fragment_leave_user_audio layout, so callers reach
 * the check box, the two images, the recorder and the three text views without repeated lookups.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. Every field is final and set once by the constructor, and getRoot returns the layout's
 * top-level ConstraintLayout.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.post.RecoderView;
import pdb.app.user.R;

public final class FragmentLeaveUserAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox airPlaneCheck;

  @NonNull
  public final PDBImageView bgBlur;

  @NonNull
  public final View checkSpace;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final RecoderView recorderView;

  @NonNull
  public final PBDTextView tvTitle;

  @NonNull
  public final PBDTextView tvUpdateAirPlane;

  @NonNull
  public final PBDTextView tvUsername;

  /**
   * Stores the references as given, with no checks; bind is the path that ensures each argument is
   * a non-null view found in the layout.
   */
  public FragmentLeaveUserAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox airPlaneCheck, @NonNull PDBImageView bgBlur,
      @NonNull View checkSpace, @NonNull PDBImageView ivCover, @NonNull RecoderView recorderView,
      @NonNull PBDTextView tvTitle, @NonNull PBDTextView tvUpdateAirPlane,
      @NonNull PBDTextView tvUsername) {
    this.rootView = rootView;
    this.airPlaneCheck = airPlaneCheck;
    this.bgBlur = bgBlur;
    this.checkSpace = checkSpace;
    this.ivCover = ivCover;
    this.recorderView = recorderView;
    this.tvTitle = tvTitle;
    this.tvUpdateAirPlane = tvUpdateAirPlane;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object that bind received and cast, so getRoot() and the view passed to
    // bind are identical.
    return rootView;
  }

  @NonNull
  public static FragmentLeaveUserAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveUserAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so attaching happens separately below; a non-null parent
    // still supplies the layout params for the new root.
    View root = inflater.inflate(R.layout.fragment_leave_user_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveUserAudioBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw, while id still holds the id that was just tried.
    missingId: {
      // Lookups run in field order, so if both airPlaneCheck and tvTitle were absent, the error
      // would name airPlaneCheck because it is checked first.
      id = R.id.airPlaneCheck;
      AppCompatCheckBox airPlaneCheck = ViewBindings.findChildViewById(rootView, id);
      if (airPlaneCheck == null) {
        break missingId;
      }

      id = R.id.bgBlur;
      PDBImageView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.checkSpace;
      View checkSpace = ViewBindings.findChildViewById(rootView, id);
      if (checkSpace == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.recorderView;
      RecoderView recorderView = ViewBindings.findChildViewById(rootView, id);
      if (recorderView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateAirPlane;
      PBDTextView tvUpdateAirPlane = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAirPlane == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      PBDTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException even though every child was found.
      return new FragmentLeaveUserAudioBinding((ConstraintLayout) rootView, airPlaneCheck, bgBlur,
          checkSpace, ivCover, recorderView, tvTitle, tvUpdateAirPlane, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
