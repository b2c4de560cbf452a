/*
 * Wraps a search-input view hierarchy that already exists, giving typed references to an edit text
 * plus clear and search icons. Only bind is offered, so another layout must have created the views
 * first. bind looks up three IDs, throws on the first one missing, and otherwise returns an
 * instance with all fields non-null; the root may be any View.
 */
package pdb.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDEditTextView;

public final class ViewCommentSearchInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PBDEditTextView input;

  @NonNull
  public final PDBImageView clearIcon;

  @NonNull
  public final PDBImageView searchIcon;

  public ViewCommentSearchInputBinding(@NonNull View rootView, @NonNull PBDEditTextView input,
      @NonNull PDBImageView clearIcon, @NonNull PDBImageView searchIcon) {
    this.rootView = rootView;
    this.input = input;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentSearchInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.input;
      PBDEditTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The IDs ivClear and ivSearch are stored as clearIcon and searchIcon, so field names and
      // layout IDs do not match.
      id = R.id.ivClear;
      PDBImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      PDBImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view type that contains the three children is
      // accepted.
      return new ViewCommentSearchInputBinding(rootView, input, clearIcon, searchIcon);
    }
    // id names the lookup that broke out, for example ivSearch when only the search icon is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
