/*
 * Wraps an existing view tree and exposes its input field and its clear and search icons as typed,
 * non-null fields. bind looks each child up by id in a fixed order and hands the three views to
 * the constructor. If an id cannot be found, bind turns it into its resource name and throws a
 * NullPointerException, so a binding that bind returns always has every view.
 */
package pdb.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDEditTextView;

public final class ViewCommentSearchInputNoImeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PBDEditTextView input;

  @NonNull
  public final PDBImageView ivClear;

  @NonNull
  public final PDBImageView ivSearch;

  public ViewCommentSearchInputNoImeBinding(@NonNull View rootView, @NonNull PBDEditTextView input,
      @NonNull PDBImageView ivClear, @NonNull PDBImageView ivSearch) {
    this.rootView = rootView;
    this.input = input;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentSearchInputNoImeBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing. For
    // example, a layout lacking ivClear fails with that id, and ivSearch is never searched.
    int id;
    missingId: {
      id = R.id.input;
      PBDEditTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ivClear;
      PDBImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      PDBImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      return new ViewCommentSearchInputNoImeBinding(rootView, input, ivClear, ivSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
